/*
 * Runs the 16k Fibonacci benchmark with sound on and then the 2M multi-thread one, checking that
 * each ends showing its time and has created its record store. The 16k time in seconds must equal
 * the value saved under dareupload16. A tone player must appear and then close.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PiBenchTest {

	@Test
	public void fibonacciRunsEndOnCompletedAndKeepTheirSeconds() throws Exception {
		// the benchmark prints every number it computes
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
			}

			public void write(byte[] b, int off, int len) {
			}
		}));
		Emulatore.avviaAlMenu();
		RmsManager.rmsStoreSuono(true);
		Emulatore.comando("START");
		Emulatore.comando("16k digit");
		String testo = Emulatore.aspettaTesto("first 16000 Fibonacci numbers in ", 30000);
		assertTrue(testo.startsWith("COMPLETED"));
		assertEquals(1, RmsManager.rmsReadResult("almenoUnTest"));
		// The seconds sit between " in " and " seconds", e.g. "... in 12 seconds" gives 12.
		String secondi = testo.substring(testo.indexOf(" in ") + 4, testo.indexOf(" seconds"));
		assertEquals(Integer.parseInt(secondi), RmsManager.rmsReadResult("dareupload16"));
		// Opening with createIfNecessary false throws if the store was never made, so this proves
		// it exists.
		RecordStore.openRecordStore("dareupload16", false).closeRecordStore();
		// with sound on, the tone's player plays about 5 s, then is closed
		Field f = MIDletBridge.class.getDeclaredField("players");
		f.setAccessible(true);
		Emulatore.aspetta("the tone", () -> f.get(null) != null && !((List) f.get(null)).isEmpty(), 2000);
		Emulatore.aspetta("the tone's player closed", () -> ((List) f.get(null)).isEmpty(), 8000);

		Emulatore.comando("Back");
		Emulatore.comando("START");
		Emulatore.comando("2M Multi thread");
		Emulatore.aspettaTesto("Syncing threads...", 2000);
		Emulatore.aspettaTesto("first 2048000 Fibonacci numbers in ", 120000);
		RecordStore.openRecordStore("dareupload2m", false).closeRecordStore();
	}
}
