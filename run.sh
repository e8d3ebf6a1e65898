#!/usr/bin/env bash
# Starts FPC Bench (the MIDlet BraroTia.FPC) in MicroEmulator's device window, with the stand-ins of stubs/
# and the mobile-link stand-in that NetMeter and Send results reach their servers through (needs root).
# The window needs an X display: where there is none, run it under Xvfb (xvfb-run bash run.sh).
set -eu
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
bash stubs/net/link.sh up target/sent-results.txt
trap 'bash stubs/net/link.sh down' EXIT
java -Djdk.net.hosts.file=stubs/net/hosts -Dmicroedition.profiles=MIDP-2.0 -Dmicroedition.configuration=CLDC-1.1 \
	-cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --usesystemclassloader BraroTia.FPC
