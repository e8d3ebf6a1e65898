/*
 * Runs the RMS Speedometer and checks that the write and read speeds and the 100 Kb size kept in
 * RMS match what the result screen and Saved results show. Reset then clears them.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RmsSpeedometerTest {

	@Test
	public void speedsAreKeptShownInSavedResultsAndReset() throws Exception {
		Emulatore.avviaAlMenu();
		Emulatore.comando("START");
		Emulatore.comando("RMS Speedometer");
		// Waiting for the progress text first shows that the testing screen appears before the
		// results.
		Emulatore.aspettaTesto("Testing RMS speed", 1000);
		String testo = Emulatore.aspettaTesto("RMS size: 100 Kb", 20000);
		assertTrue(testo.startsWith("RMS SPEED TEST"));
		int scrittura = RmsManager.rmsReadResult("dareRMS");
		int lettura = RmsManager.rmsReadResult("dareRmsRead");
		assertTrue(scrittura > 0 && lettura > 0);
		assertEquals(100, RmsManager.rmsReadResult("sizeRMS"));
		assertEquals(1, RmsManager.rmsReadResult("almenoUnTest"));
		assertTrue(testo.indexOf("RMS write speed: " + scrittura + "Kb/sec") >= 0);
		// The benchmark's scratch store fpcRmsSpeedTest must be gone once the benchmark ends.
		assertTrue("its own store is deleted",
				!Arrays.asList(RecordStore.listRecordStores()).contains("fpcRmsSpeedTest"));

		Emulatore.comando("Back");
		Emulatore.comando("Saved results");
		testo = Emulatore.aspettaTesto("RMS Speedometer", 1000);
		assertTrue(testo, testo.indexOf("RMS read speed: " + lettura + "Kb/sec") >= 0);
		// Tests never run show as "not tested", here the 16k one.
		assertTrue(testo, testo.indexOf("16k: not tested") >= 0);

		// Reset answers with an alert, so Back is needed before Saved results is opened again.
		Emulatore.comando("Reset");
		Emulatore.aspettaTesto("Saved results has been deleted.", 1000);
		Emulatore.comando("Back");
		Emulatore.comando("Saved results");
		testo = Emulatore.aspettaTesto("RMS Speedometer", 1000);
		assertTrue(testo, testo.indexOf("RMS size: not tested") >= 0);
		assertEquals(0, RmsManager.rmsReadResult("almenoUnTest"));
	}
}
