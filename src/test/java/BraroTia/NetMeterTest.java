/*
 * Drives the NetMeter screen over the link script, with results going to
 * target/netmeter-results.txt. The class starts FPC once, and each test begins from a fresh visit
 * to NetMeter. The tests cover a full socket run with its gauge and saved speeds, refusal when no
 * test is ticked, Http and Socket on a 100mbit link, a refused connection, and stopping with Back.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** NetMeter over the mobile-link stand-in, against the meter server stand-in. */
public class NetMeterTest {

	static final String risultati = "target/netmeter-results.txt";

	@BeforeClass
	public static void avvia() throws Exception {
		Emulatore.collegamento("up", risultati);
		Emulatore.avviaAlMenu();
	}

	@AfterClass
	public static void ferma() throws Exception {
		Emulatore.collegamento("down");
	}

	@Before
	public void netMeter() throws Exception {
		Emulatore.tornaAlMenu();
		Emulatore.comando("NetMeter");
		Emulatore.aspettaTesto("Your provider may charge", 1000);
	}

	@Test
	public void socketDownloadAndUploadShowAndKeepTheirSpeeds() throws Exception {
		// A one-element array lets the lambda keep the highest gauge value seen while polling.
		int[] gauge = { 0 };
		Emulatore.comando("Start");
		Emulatore.aspetta("TEST COMPLETED.", () -> {
			gauge[0] = Math.max(gauge[0], NetMeter.gag2.getValue());
			return Emulatore.testo(Emulatore.corrente()).indexOf("TEST COMPLETED.") >= 0;
		}, 60000);
		String testo = Emulatore.testo(Emulatore.corrente());
		assertTrue(testo, testo.indexOf("Using Socket...") >= 0);
		assertTrue("the gauge moved", gauge[0] > 0);
		int download = RmsManager.rmsReadResult("download_test");
		int upload = RmsManager.rmsReadResult("upload_test");
		assertTrue(download > 0 && upload > 0);
		// The screen shows the saved figure times 8 in kbps, e.g. 50 saved reads "400 kbps".
		assertTrue(testo, testo.indexOf("Download speed= \n" + download * 8 + " kbps") >= 0);
		assertTrue(testo, testo.indexOf("Upload speed= \n" + upload * 8 + " kbps") >= 0);
		assertEquals(1, RmsManager.rmsReadResult("almenoUnTest"));
		assertNotNull("Upload is offered", Emulatore.trova("Upload"));
	}

	@Test
	public void startWithNoTestTickedIsRefused() throws Exception {
		int giu = Emulatore.tasto(Canvas.DOWN), su = Emulatore.tasto(Canvas.UP), seleziona = Emulatore.tasto(Canvas.FIRE);
		// a second visit: after a test whose results are read down to the end, Back, NetMeter again
		Emulatore.comando("Start");
		Emulatore.aspettaTesto("TEST COMPLETED.", 60000);
		// Eight Down presses scroll the results to the end, which is the state this second visit
		// starts from.
		Emulatore.tasti(giu, giu, giu, giu, giu, giu, giu, giu);
		Emulatore.comando("Back");
		netMeter();
		// with the keys: Down to Socket/Http, Down to the tests (Upload highlighted), Select, Up to Download, Select
		Emulatore.tasti(giu, giu, seleziona, su, seleziona);
		// Both boxes start ticked, so the two Selects untick Upload and then Download.
		assertTrue("Download and Upload unticked", !NetMeter.CGuplDown.isSelected(0) && !NetMeter.CGuplDown.isSelected(1));
		Emulatore.comando("Start");
		Emulatore.aspettaTesto("Please select at least one test before starting.", 1000);
	}

	@Test
	public void aFastLinkShowsSpeedsOverSocketAndHttp() throws Exception {
		Emulatore.collegamento("up", risultati, "100mbit");
		try {
			// both transfers end in under a second, over Http (picked with the keys in the popup), then Socket
			int giu = Emulatore.tasto(Canvas.DOWN), su = Emulatore.tasto(Canvas.UP), seleziona = Emulatore.tasto(Canvas.FIRE);
			Emulatore.tasti(giu, seleziona);
			// Waits until FPC.alert11, the screen holding NetMeter's text, is no longer current,
			// which means the Select opened the popup.
			Emulatore.aspetta("the popup", () -> Emulatore.corrente() != FPC.alert11, 1000);
			Emulatore.tasti(giu, seleziona);
			Emulatore.aspettaTesto("Your provider may charge", 1000);
			Emulatore.comando("Start");
			String testo = Emulatore.aspettaTesto("TEST COMPLETED.", 10000);
			assertTrue(testo, testo.indexOf("Using Http...") >= 0 && testo.indexOf("Upload speed= ") >= 0);
			Emulatore.comando("Back");
			netMeter();
			Emulatore.tasti(giu, seleziona);
			Emulatore.aspetta("the popup", () -> Emulatore.corrente() != FPC.alert11, 1000);
			Emulatore.tasti(su, seleziona);
			Emulatore.aspettaTesto("Your provider may charge", 1000);
			Emulatore.comando("Start");
			testo = Emulatore.aspettaTesto("TEST COMPLETED.", 10000);
			assertTrue(testo, testo.indexOf("Using Socket...") >= 0 && testo.indexOf("Upload speed= ") >= 0);
		} finally {
			// Rebinding the link without "100mbit" returns it to the default rate for the
			// following tests.
			Emulatore.collegamento("up", risultati);
			// the other tests compare what they show with the best kept: not this link's
			RmsManager.rmsStoreResult("download_test", 0);
			RmsManager.rmsStoreResult("upload_test", 0);
		}
	}

	@Test
	public void aRefusedConnectionIsShown() throws Exception {
		Emulatore.collegamento("stop");
		try {
			Emulatore.comando("Start");
			Emulatore.aspettaTesto("Connection refused", 5000);
		} finally {
			Emulatore.collegamento("up", risultati);
		}
	}

	@Test
	public void backStopsTheTest() throws Exception {
		Emulatore.comando("Start");
		// cont passing 20000 shows the download is under way before Back is pressed.
		Emulatore.aspetta("the download", () -> NetMeter.cont > 20000, 10000);
		Emulatore.comando("Back");
		Emulatore.aspettaTitolo("FPC Bench", 1000);
		Thread.sleep(4000);
		// cont staying under this bound 4 s after Back shows that the transfer ended with Back
		// rather than running on.
		assertTrue("the download stopped at " + NetMeter.cont, NetMeter.cont < 154000);
		// The results text must never have reached completion.
		assertTrue(Emulatore.testo(FPC.alert11).indexOf("TEST COMPLETED.") < 0);
	}
}
