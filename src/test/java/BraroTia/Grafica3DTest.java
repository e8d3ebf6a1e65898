/*
 * Checks the 3D benchmark in two ways. The first test checks FrameCounter's average over one timed
 * sample and its handling of frames that take zero milliseconds. The second runs the 3D test once
 * and interrupts it, then does a full run whose eight render results and total score are read back
 * from RMS.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class Grafica3DTest {

	@Test
	public void frameCounterAveragesEverySampleAndTakesTwoFramesInOneMillisecond() {
		FrameCounter.removeStats();
		// Backdating the last check by 100 ms makes the one sample come to about 10 fps. Time that
		// passes after the backdating can only lower it, hence the range 9 to 10.
		FrameCounter.lastTimeCheck = System.currentTimeMillis() - 100;
		FrameCounter.update();
		float media = FrameCounter.calculateAverageFps();
		assertTrue("the one sample, about 10 fps: " + media, media >= 9 && media <= 10);
		try {
			for (int i = 0; i < 1000; i++) {
				FrameCounter.update(); // many of them in the same millisecond
			}
		} catch (ArithmeticException e) {
			fail("two frames in one millisecond: " + e);
		}
	}

	@Test
	public void suspendStopsTheTestThenAFullRunKeepsEightRendersAndTotalScore() throws Exception {
		Emulatore.avviaAlMenu();
		Emulatore.comando("START");
		Emulatore.comando("3Dimension");
		Emulatore.aspetta("the 3D canvas", () -> Emulatore.corrente() instanceof M3Gtest, 2000);
		Thread.sleep(1000);
		// Putting any other Form on the display while the 3D canvas runs is what makes FPC report
		// the suspend.
		FPC.display.setCurrent(new Form("Incoming call"));
		Emulatore.aspettaTesto("FPC Bench has been suspended.", 2000);

		Emulatore.comando("Back");
		Emulatore.comando("START");
		Emulatore.comando("3Dimension");
		Emulatore.aspetta("the scenes", () -> Emulatore.corrente() instanceof M3Gloader, 50000);
		String testo = Emulatore.aspettaTesto("Total Score: ", 300000);
		assertTrue(testo.startsWith("COMPLETED"));
		int somma = 0;
		for (int i = 1; i <= 8; i++) {
			int fps = RmsManager.rmsReadResult("avgFpsTest" + i);
			assertTrue(testo, testo.indexOf("Render " + i + ": " + fps + " fps") >= 0);
			somma += fps;
		}
		assertTrue("the renders were counted", somma > 0);
		// The total score is three times the sum of the eight per-render fps values, e.g. renders
		// summing to 100 give 300.
		assertEquals(somma * 3, RmsManager.rmsReadResult("totalScore"));
		assertEquals(1, RmsManager.rmsReadResult("almenoUnTest"));
	}
}
