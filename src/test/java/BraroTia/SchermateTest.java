/*
 * Starts FPC once for the class and returns to the main menu before each test, so every test opens
 * its screen from the menu. Each test waits for a known line, then checks the title, a leading
 * image, the platform and API lines, or the refusal alert.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ImageItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The screens that only show: Help, Info, System info with DispInfo and 3D Info, Upload before any test. */
public class SchermateTest {

	@BeforeClass
	public static void avvia() {
		Emulatore.avviaAlMenu();
	}

	@Before
	public void menu() {
		Emulatore.tornaAlMenu();
	}

	@Test
	public void helpShowsLogoAndFeatures() throws Exception {
		Emulatore.comando("Help");
		String testo = Emulatore.aspettaTesto("CPU/Memory benchmark", 2000);
		assertTrue(testo.startsWith("Help"));
		// The Help form's first item is an image, the logo ahead of the text.
		assertTrue(FPC.alert5.get(0) instanceof ImageItem);
	}

	@Test
	public void infoShowsCopyright() throws Exception {
		Emulatore.comando("Info");
		String testo = Emulatore.aspettaTesto("FPC Bench ver. 3.0.3", 2000);
		assertTrue(testo.startsWith("Info"));
		assertTrue(FPC.alert3.get(0) instanceof ImageItem);
	}

	@Test
	public void systemInfoListsPlatformAndApisThenDisplayAnd3DInfo() throws Exception {
		Emulatore.comando("System info");
		String testo = Emulatore.aspettaTesto("JSR184 3D API", 2000);
		// These values are what the headless emulator reports: CLDC 1.1, MIDP 2.0, WMA and 3D
		// present, Bluetooth absent.
		assertTrue(testo, testo.indexOf("Configuration: CLDC-1.1") >= 0);
		assertTrue(testo, testo.indexOf("Profiles: MIDP-2.0") >= 0);
		assertTrue(testo, testo.indexOf("JSR120 WMA 1 API: yes") >= 0);
		assertTrue(testo, testo.indexOf("JSR184 3D API: yes") >= 0);
		assertTrue(testo, testo.indexOf("JSR82 Bluetooth API: not present") >= 0);

		Emulatore.comando("DispInfo");
		Emulatore.aspetta("display info", () -> Emulatore.corrente() instanceof FPC.MyCanvas, 1000);
		// Key code 49 is the "1" key, which leaves the display info canvas and goes back to the
		// main menu.
		Emulatore.schermo().keyPressed(49);
		Emulatore.aspettaTitolo("FPC Bench", 1000);

		Emulatore.comando("System info");
		Emulatore.aspettaTitolo("System Info", 1000);
		Emulatore.comando("3D Info");
		// maxLights 8 and supportTrueColor false come from the fixed table in the 3D stub's
		// getProperties.
		testo = Emulatore.aspettaTesto("maxLights: 8", 2000);
		assertTrue(testo, testo.indexOf("supportTrueColor: false") >= 0);
	}

	@Test
	public void uploadBeforeAnyTestIsRefused() throws Exception {
		Emulatore.comando("Saved results");
		Emulatore.aspettaTitolo("Saved results", 1000);
		Emulatore.comando("Upload");
		String testo = Emulatore.aspettaTesto("You must run at least one test before sending results.", 1000);
		// The alert's title comes first in testo, so the text opens with "Error".
		assertEquals("Error", testo.substring(0, 5));
	}
}
