/*
 * Opens Update and checks that it shows the version. Picking Download must produce MicroEmulator's
 * message asking to open the JAD address, and Exit then ends the MIDlet.
 */
package BraroTia;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class UpdateTest {

	@Test
	public void updateShowsVersionDownloadHandsAddressToPhoneExitEnds() throws Exception {
		Vector messaggi = new Vector();
		// A listener on the emulator's Message collects each text it reports, which is where the
		// platform request appears.
		Message.addListener((level, title, text, e) -> messaggi.addElement(text));
		Emulatore.avviaAlMenu();
		Emulatore.comando("Update");
		String testo = Emulatore.aspettaTesto("FPC Bench ver. 3.0.3", 1000);
		assertTrue(testo.startsWith("Update"));

		Emulatore.comando("Download");
		Emulatore.aspetta("the platform request", () -> messaggi.toString()
				.indexOf("handle the following URL: http://www.benchsoft.example/fpcbench.jad") >= 0, 2000);

		Emulatore.comando("Exit");
		Emulatore.aspetta("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof FPC), 2000);
	}
}
