/*
 * Fills alert6 with the logo and a version text that offers a download. downloadJar asks the
 * platform to open the JAD address and shows an alert when no handler accepts it.
 */
package BraroTia;

import javax.microedition.io.ConnectionNotFoundException;

public class Update extends FPC {

	private static String versione = "FPC Bench ver. 3.0.3 Dimension\n"
			+ "Choose Download to fetch the latest version of FPC Bench.";
	private static String indirizzo = "http://www.benchsoft.example/fpcbench.jad";

	public static void goUpdate() {
		int r = alert6.size();
		for (int x = 0; x < r; x++) {
			alert6.delete(0);
		}
		appendiFpcLogo(alert6);
		appendiTestoPiccolo(alert6, versione);
	}

	public static void downloadJar() {
		try {
			FPC.instance.platformRequest(indirizzo);
		} catch (ConnectionNotFoundException e) {
			FPC.showAlert("Can't download: " + e.getMessage());
		}
	}
}
