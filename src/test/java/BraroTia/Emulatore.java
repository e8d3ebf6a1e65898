package BraroTia;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;

/** Runs FPC in MicroEmulator's headless mode, in this JVM, and works its menus as a user does. */
class Emulatore {

	/** The emulator's device, counting the times the phone vibrates. */
	public static class Dispositivo extends J2SEDevice {
		/**
		 * Static and never reset, so it counts across starts; tests compare a count taken before
		 * with one taken after.
		 */
		static int vibrazioni;

		public boolean vibrate(int duration) {
			vibrazioni++;
			// True reports the vibrator as controllable.
			return true;
		}
	}

	static void avvia() {
		// The system class loader makes the MIDlet's classes the same ones these tests reach
		// through FPC's statics. The custom device makes vibrations countable.
		Headless.main(new String[] { "--usesystemclassloader", "-d", Dispositivo.class.getName(), "BraroTia.FPC" });
		aspetta("splash screen", () -> corrente() instanceof FPC.SplashScreen, 10000);
	}

	/** Starts FPC and touches the splash screen to reach the main menu. */
	static void avviaAlMenu() {
		avvia();
		// A touch dismisses the splash at once.
		schermo().pointerPressed(10, 10);
		aspettaTitolo("FPC Bench", 5000);
	}

	static void tornaAlMenu() {
		// This goes straight to the main menu without any command, from whatever screen is shown.
		FPC.display.setCurrent(FPC.instance.presenta);
		aspettaTitolo("FPC Bench", 1000);
	}

	/** Brings the mobile-link stand-in and its servers up (with the file the results server writes), or down. */
	static void collegamento(String... argomenti) throws Exception {
		// Callers always pass the action first, because the failure message reads argomenti[0].
		String[] comando = new String[argomenti.length + 2];
		comando[0] = "bash";
		comando[1] = "stubs/net/link.sh";
		System.arraycopy(argomenti, 0, comando, 2, argomenti.length);
		// The script's output goes to the test log.
		Process p = new ProcessBuilder(comando).inheritIO().start();
		if (p.waitFor() != 0) {
			fail("link.sh " + argomenti[0] + " failed (it needs root)");
		}
	}

	static DisplayAccess schermo() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** The key code of a game key (Canvas.DOWN, Canvas.FIRE...) on the emulator's device. */
	static int tasto(int azione) {
		return DeviceFactory.getDevice().getInputMethod().getKeyCode(azione);
	}

	/** Presses these keys as a user does, and waits until the screen has taken them. */
	static void tasti(int... codici) {
		for (int codice : codici) {
			schermo().keyPressed(codice);
		}
		boolean[] presi = { false };
		// callSerially runs after the key events queued before it, so once presi flips the keys
		// have been handled. The array lets the lambda set it.
		FPC.display.callSerially(() -> presi[0] = true);
		aspetta("the keys", () -> presi[0], 2000);
	}

	static Displayable corrente() {
		// Before the MIDlet exists there is no display to ask, so this gives null.
		return FPC.instance == null ? null : schermo().getCurrent();
	}

	static Vector comandi(Displayable d) throws Exception {
		// getCommands is not public, hence the reflection.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	static Command trova(String label) throws Exception {
		Displayable d = corrente();
		// With no screen there are no commands, so trova answers null.
		Vector cs = d == null ? new Vector() : comandi(d);
		for (int i = 0; i < cs.size(); i++) {
			Command c = (Command) cs.elementAt(i);
			if (c.getLabel().equals(label)) {
				return c;
			}
		}
		return null;
	}

	/** Picks the command of that label on the current screen, as the soft keys do, once the screen shows it. */
	static void comando(String label) throws Exception {
		aspetta("command " + label, () -> trova(label) != null, 2000);
		schermo().commandAction(trova(label), corrente());
	}

	/** The title and the text of a screen's items. */
	static String testo(Displayable d) {
		// A null title appears as "null".
		StringBuffer s = new StringBuffer(String.valueOf(d.getTitle()));
		if (d instanceof Alert) {
			s.append('\n').append(((Alert) d).getString());
		}
		if (d instanceof Form) {
			Form f = (Form) d;
			for (int i = 0; i < f.size(); i++) {
				Item item = f.get(i);
				// Items other than StringItems add only their label.
				s.append('\n').append(item instanceof StringItem ? ((StringItem) item).getText() : item.getLabel());
			}
		}
		return s.toString();
	}

	interface Condizione {
		boolean vera() throws Exception;
	}

	static void aspetta(String cosa, Condizione c, long ms) {
		long fine = System.currentTimeMillis() + ms;
		try {
			// fail throws an AssertionError, an Error, so the catch below does not wrap it.
			// Exceptions thrown by the condition or by sleep become failures.
			while (!c.vera()) {
				if (System.currentTimeMillis() > fine) {
					fail("Waited " + ms + " ms for " + cosa + "; the screen shows: "
							+ (corrente() == null ? null : testo(corrente())));
				}
				// The condition is polled every 50 ms.
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static Displayable aspettaTitolo(String titolo, long ms) {
		aspetta(titolo, () -> corrente() != null && titolo.equals(corrente().getTitle()), ms);
		return corrente();
	}

	/** Waits until the current screen's text holds that text, and answers that text. */
	static String aspettaTesto(String parte, long ms) {
		aspetta(parte, () -> corrente() != null && testo(corrente()).indexOf(parte) >= 0, ms);
		return testo(corrente());
	}
}
