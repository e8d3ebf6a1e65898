/*
 * Probes the phone's Java ME setup and optional APIs and shows the results in alert4. displayInfo
 * reads system properties and heap figures into static fields, tests each API through api(), and
 * copies Graphics3D properties when the 3D API is present. Both display methods call displayInfo
 * first, then clear alert4 and append text built from those fields. The displayed values are
 * therefore the ones from the latest probe.
 */
package BraroTia;

import java.util.Hashtable;

import javax.microedition.m3g.Graphics3D;

public class SystemInfo extends FPC {

	static String touch = "";
	static String profiles, conf, platform, encoding;
	static long memoria, memoria2;

	// each API: null where the phone lacks it, else its version or "yes"
	static String jsr75, jsr82, jsr118, jsr120, jsr135, jsr139, jsr172, jsr177, jsr179, jsr180, jsr184, jsr185,
			jsr205mms, jsr209, jsr211, jsr226, jsr229, jsr234, jsr238, jsr239, jsr248, jsr248advanced, jsr256,
			jsr257, jsr280, ege, nokiaAPI;

	// Graphics3D.getProperties()
	static Object maxLights, maxSpriteCropDimension, maxTextureDimension, maxTransformsPerVertex,
			maxViewportDimension, numTextureUnits;
	/**
	 * These flags start as false and change only when the 3D API is present; the max fields stay
	 * null until then.
	 */
	static Object supportAntialiasing = Boolean.FALSE, supportDithering = Boolean.FALSE,
			supportLocalCameraLighting = Boolean.FALSE, supportMipmapping = Boolean.FALSE,
			supportPerspectiveCorrection = Boolean.FALSE, supportTrueColor = Boolean.FALSE;

	/**
	 * Gives null when the class can't be loaded, else the property's value, else "yes". For
	 * example, Bluetooth with "bluetooth.api.version" set to 1.1 gives "1.1"; with the class
	 * present but the property unset it gives "yes". A null property name always gives "yes" for a
	 * present class.
	 */
	private static String api(String className, String versionProperty) {
		try {
			// Catching Throwable also covers Errors raised while loading, so a broken or partial
			// API counts as absent and doesn't stop the probe.
			Class.forName(className);
		} catch (Throwable x) {
			return null;
		}
		String version = versionProperty == null ? null : System.getProperty(versionProperty);
		return version == null ? "yes" : version;
	}

	static void displayInfo() {
		profiles = System.getProperty("microedition.profiles");
		conf = System.getProperty("microedition.configuration");
		platform = System.getProperty("microedition.platform");
		encoding = System.getProperty("microedition.encoding");
		memoria = Runtime.getRuntime().totalMemory();
		memoria2 = Runtime.getRuntime().freeMemory();

		jsr75 = api("javax.microedition.io.file.FileConnection", "microedition.io.file.FileConnection.version");
		jsr82 = api("javax.bluetooth.LocalDevice", "bluetooth.api.version");
		// The value shown is the profile list, not a separate MIDP version.
		jsr118 = api("javax.microedition.lcdui.game.GameCanvas", "microedition.profiles");
		jsr120 = api("javax.wireless.messaging.MessageConnection", null);
		jsr135 = api("javax.microedition.media.Player", "microedition.media.version");
		// Float is missing from CLDC 1.0, so its presence marks CLDC 1.1; the value is the
		// configuration string.
		jsr139 = api("java.lang.Float", "microedition.configuration");
		jsr172 = api("javax.microedition.xml.rpc.Operation", "xml.rpc.subset.version");
		jsr177 = api("javax.microedition.apdu.APDUConnection", "microedition.satsa.apdu.version");
		jsr179 = api("javax.microedition.location.Location", "microedition.location.version");
		jsr180 = api("javax.microedition.sip.SipConnection", "microedition.sip.version");
		jsr184 = api("javax.microedition.m3g.Graphics3D", "microedition.m3g.version");
		// JTWI, MSA and JSR 280 are read from properties only, so each is null exactly when its
		// property is unset.
		jsr185 = System.getProperty("microedition.jtwi.version");
		jsr205mms = api("javax.wireless.messaging.MultipartMessage", null);
		jsr209 = api("javax.microedition.plaf.LookAndFeel", null);
		jsr211 = api("javax.microedition.content.Registry", "microedition.chapi.version");
		jsr226 = api("javax.microedition.m2g.SVGImage", "microedition.m2g.version");
		jsr229 = api("javax.microedition.payment.TransactionModule", "microedition.payment.version");
		jsr234 = api("javax.microedition.amms.GlobalManager", "microedition.amms.version");
		jsr238 = api("javax.microedition.global.ResourceManager", "microedition.global.version");
		jsr239 = api("javax.microedition.khronos.opengles.GL10", null);
		jsr248 = System.getProperty("microedition.msa.version");
		// Gives the MSA version only when the MSA property is set and all six listed APIs were
		// found, else null. It must run after those six assignments.
		jsr248advanced = jsr248 != null && jsr172 != null && jsr177 != null && jsr180 != null && jsr211 != null
				&& jsr229 != null && jsr238 != null ? jsr248 : null;
		jsr256 = api("javax.microedition.sensor.SensorManager", "microedition.sensor.version");
		jsr257 = api("javax.microedition.contactless.DiscoveryManager", "microedition.contactless.version");
		jsr280 = System.getProperty("xml.jsr280.version");
		ege = api("com.infusio.ege.toolkit.Toolkit", null);
		nokiaAPI = api("com.nokia.mid.ui.DeviceControl", "com.nokia.mid.ui.version");

		// getProperties is only called when the 3D class loaded. A key the phone omits gives null
		// from Hashtable.get and replaces the false default.
		if (jsr184 != null) {
			Hashtable p = Graphics3D.getProperties();
			maxLights = p.get("maxLights");
			maxSpriteCropDimension = p.get("maxSpriteCropDimension");
			maxTextureDimension = p.get("maxTextureDimension");
			maxTransformsPerVertex = p.get("maxTransformsPerVertex");
			maxViewportDimension = p.get("maxViewportDimension");
			numTextureUnits = p.get("numTextureUnits");
			supportAntialiasing = p.get("supportAntialiasing");
			supportDithering = p.get("supportDithering");
			supportLocalCameraLighting = p.get("supportLocalCameraLighting");
			supportMipmapping = p.get("supportMipmapping");
			supportPerspectiveCorrection = p.get("supportPerspectiveCorrection");
			supportTrueColor = p.get("supportTrueColor");
		}
	}

	/**
	 * Clears alert4 the same way as alert10 in the RMS test, deleting index 0 once per item, then
	 * adds the logo.
	 */
	private static void pulisciAlert4() {
		int size = alert4.size();
		for (int i = 0; i < size; i++) {
			alert4.delete(0);
		}
		appendiFpcLogo(alert4);
	}

	/**
	 * General view: platform and memory first, then one line per API.
	 */
	public static void displayInfoOnScreen() {
		displayInfo();
		pulisciAlert4();
		appendiTestoPiccolo(alert4, "Platform: " + platform + "\nConfiguration: " + conf + "\nProfiles: " + profiles
				+ "\nEncoding: " + encoding + "\nHeap memory: " + memoria + " bytes\nFree heap: " + memoria2
				+ " bytes\nTouch support: " + touch);
		// nomi and valori are parallel, 27 entries each in the same order. The loop runs over
		// nomi.length, so a name added without its value would throw
		// ArrayIndexOutOfBoundsException.
		String[] nomi = { "JSR75 File/PIM API", "JSR82 Bluetooth API", "JSR118 MIDP 2.0", "JSR120 WMA 1 API",
				"JSR135 Multimedia API", "JSR139 CLDC 1.1", "JSR172 Web Services", "JSR177 Security API",
				"JSR179 Location API", "JSR180 SIP API", "JSR184 3D API", "JSR185 JTWI", "JSR205 WMA 2 API",
				"JSR209 Advanced Graphics", "JSR211 CHAPI", "JSR226 2D Vector Graphics", "JSR229 Payment API",
				"JSR234 Advanced MMAPI", "JSR238 Internationalization API", "JSR239 binding for OpenGL ES",
				"JSR248 MSA Umbrella", "JSR248 Fully featured MSA", "JSR256 Sensor API",
				"JSR257 Communication API", "JSR280 XML API", "Infusio EGE Platform", "Nokia API" };
		String[] valori = { jsr75, jsr82, jsr118, jsr120, jsr135, jsr139, jsr172, jsr177, jsr179, jsr180, jsr184,
				jsr185, jsr205mms, jsr209, jsr211, jsr226, jsr229, jsr234, jsr238, jsr239, jsr248, jsr248advanced,
				jsr256, jsr257, jsr280, ege, nokiaAPI };
		String apis = "";
		for (int i = 0; i < nomi.length; i++) {
			// A null value, from a missing class or unset property, shows as "not present".
			apis = apis + nomi[i] + ": " + (valori[i] == null ? "not present" : valori[i]) + "\n";
		}
		appendiTestoPiccolo(alert4, apis);
	}

	/**
	 * 3D view: lists the Graphics3D properties copied by displayInfo, or a notice when the API is
	 * missing.
	 */
	public static void displayInfoOnScreenM3G() {
		displayInfo();
		pulisciAlert4();
		if (jsr184 == null) {
			appendiTestoPiccolo(alert4, "This device does not support Mobile 3D Graphics API.");
		} else {
			appendiTestoPiccolo(alert4, "Mobile 3D Graphics API " + jsr184 + "\nmaxLights: " + maxLights
					+ "\nmaxSpriteCropDimension: " + maxSpriteCropDimension + "\nmaxTextureDimension: " + maxTextureDimension
					+ "\nmaxTransformsPerVertex: " + maxTransformsPerVertex + "\nmaxViewportDimension: "
					+ maxViewportDimension + "\nnumTextureUnits: " + numTextureUnits + "\nsupportAntialiasing: "
					+ supportAntialiasing + "\nsupportDithering: " + supportDithering
					+ "\nsupportLocalCameraLighting: " + supportLocalCameraLighting + "\nsupportMipmapping: "
					+ supportMipmapping + "\nsupportPerspectiveCorrection: " + supportPerspectiveCorrection
					+ "\nsupportTrueColor: " + supportTrueColor);
		}
	}
}
