/*
 * Reaches the main menu, picks Exit, and expects MicroEmulator's current MIDlet to stop being an
 * FPC within 2 s.
 */
package BraroTia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class EsciTest {

	@Test
	public void exitFromMainMenuEndsTheMidlet() throws Exception {
		Emulatore.avviaAlMenu();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof FPC);
		Emulatore.comando("Exit");
		Emulatore.aspetta("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof FPC), 2000);
	}
}
