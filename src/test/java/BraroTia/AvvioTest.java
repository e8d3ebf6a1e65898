/*
 * Starts FPC in the headless emulator and checks its launch: a splash of at least 4 s, then a main
 * menu with a ticker and nine commands.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class AvvioTest {

	@Test
	public void startShowsSplashThenMainMenuWithTickerAndCommands() throws Exception {
		long inizio = System.currentTimeMillis();
		Emulatore.avvia();
		Displayable menu = Emulatore.aspettaTitolo("FPC Bench", 10000);
		assertTrue("splash shown about 5 s", System.currentTimeMillis() - inizio >= 4000);
		assertEquals("< http://www.developer.example >", menu.getTicker().getString());
		assertEquals(9, Emulatore.comandi(menu).size());

		// a touch dismisses the splash at once, and its countdown leaves the next screen alone
		FPC.display.setCurrent(new FPC.SplashScreen(FPC.instance));
		Emulatore.aspetta("splash", () -> Emulatore.corrente() instanceof FPC.SplashScreen, 2000);
		Emulatore.schermo().pointerPressed(5, 5);
		Emulatore.aspettaTitolo("FPC Bench", 1000);
		Emulatore.comando("Help");
		Emulatore.aspettaTitolo("Help", 1000);
		// Sleeping past the splash's roughly 5 s countdown shows whether the dismissed splash's
		// timer still switches screens.
		Thread.sleep(5500);
		assertEquals("Help", Emulatore.corrente().getTitle());
	}
}
