#!/usr/bin/env bash
# Stand-in for a mobile link: a network namespace of the project's own, joined to this machine by a veth pair
# rate-limited both ways, with the server stand-in (Server.java) running inside it. Needs root.
# Addresses come from 198.18.0.0/15, the range set aside for network benchmarks; hosts beside this file names them.
#   link.sh up RESULTS_FILE [RATE]   brings the link (400kbit, or RATE such as 100mbit) and the server up
#   link.sh stop                     stops the server alone: the link stays, and connections are refused
#   link.sh down                     removes them again
set -eu
here=$(cd "$(dirname "$0")" && pwd)
ns=fpcbench
pidfile=/tmp/fpcbench-server.pid

case "${1:-}" in
up)
	rate=${3:-400kbit}
	bash "$0" down
	ip netns add $ns
	ip link add fpcbench0 type veth peer name fpcbench1
	ip link set fpcbench1 netns $ns
	ip addr add 198.18.0.1/30 dev fpcbench0
	ip link set fpcbench0 up
	tc qdisc add dev fpcbench0 root tbf rate $rate burst 16kbit latency 2s
	ip netns exec $ns ip addr add 198.18.0.2/30 dev fpcbench1
	ip netns exec $ns ip link set fpcbench1 up
	ip netns exec $ns ip link set lo up
	ip netns exec $ns tc qdisc add dev fpcbench1 root tbf rate $rate burst 16kbit latency 2s
	: > /tmp/fpcbench-server.log # emptied first, so that the wait below is for this server
	ip netns exec $ns java "$here/Server.java" "$(realpath -m "$2")" > /tmp/fpcbench-server.log 2>&1 &
	echo $! > $pidfile
	for i in $(seq 100); do
		grep -q listening /tmp/fpcbench-server.log && exit 0
		sleep 0.1
	done
	echo "the server stand-in did not start:" >&2; cat /tmp/fpcbench-server.log >&2; exit 1
	;;
down|stop)
	if [ -f $pidfile ]; then
		pid=$(cat $pidfile)
		kill "$pid" 2>/dev/null || true
		while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
	fi
	rm -f $pidfile
	[ "$1" = stop ] && exit 0
	ip netns del $ns 2>/dev/null || true
	ip link del fpcbench0 2>/dev/null || true
	;;
*)
	echo "usage: $0 up RESULTS_FILE [RATE] | stop | down" >&2; exit 2
	;;
esac
