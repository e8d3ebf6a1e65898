/*
 * Opens Options, turns vibration and sound on, and checks that each is saved as 1 in the first
 * record of the "game" and "game2" stores. A menu command then vibrates the device, and the next
 * visit shows the choices again. With vibration off, a command no longer vibrates.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class OpzioniTest {

	@Test
	public void choicesAreKeptInRmsAndVibrationFollowsEachCommand() throws Exception {
		Emulatore.avviaAlMenu();
		Emulatore.comando("Options");
		Form opzioni = (Form) Emulatore.aspettaTitolo("Options", 1000);
		ChoiceGroup vibra = (ChoiceGroup) opzioni.get(0);
		ChoiceGroup suona = (ChoiceGroup) opzioni.get(1);
		// Index 1 is Off and index 0 is On, and choosing On leaves 1 in the record.
		assertEquals("Off before any choice", 1, vibra.getSelectedIndex());
		vibra.setSelectedIndex(0, true);
		suona.setSelectedIndex(0, true);
		Emulatore.comando("Back");
		Emulatore.aspettaTitolo("FPC Bench", 1000);
		assertEquals(1, RecordStore.openRecordStore("game", false).getRecord(1)[0]);
		assertEquals(1, RecordStore.openRecordStore("game2", false).getRecord(1)[0]);

		// Dispositivo counts vibrate calls, so comparing the count before and after a command
		// shows whether it vibrated.
		int vibrazioni = Emulatore.Dispositivo.vibrazioni;
		Emulatore.comando("Help");
		assertTrue("a command vibrates", Emulatore.Dispositivo.vibrazioni > vibrazioni);

		Emulatore.tornaAlMenu();
		Emulatore.comando("Options");
		Emulatore.aspettaTitolo("Options", 1000);
		assertEquals(0, vibra.getSelectedIndex());
		assertEquals(0, suona.getSelectedIndex());
		vibra.setSelectedIndex(1, true);
		Emulatore.comando("Back");
		Emulatore.aspettaTitolo("FPC Bench", 1000);
		vibrazioni = Emulatore.Dispositivo.vibrazioni;
		Emulatore.comando("Info");
		assertEquals("no vibration once off", vibrazioni, Emulatore.Dispositivo.vibrazioni);
	}
}
