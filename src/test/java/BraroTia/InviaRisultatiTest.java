/*
 * Runs the RMS Speedometer once for the class, so a result exists, with the link script up and
 * writing what the server receives to target/sent-results.txt. Before each test, the Upload form
 * is opened fresh and its email and comment are filled in. Each test then picks a route by choice
 * index, checks that a bad model is refused, and finds the sent text in the file or on standard
 * output.
 */
package BraroTia;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Send results, via Internet to the results server stand-in and via SMS to the SMS-centre stand-in. */
public class InviaRisultatiTest {

	static final String risultati = "target/sent-results.txt";

	@BeforeClass
	public static void avvia() throws Exception {
		// Deleting the old file first means the content checks see only this run's posts.
		Files.deleteIfExists(Paths.get(risultati));
		Emulatore.collegamento("up", risultati);
		Emulatore.avviaAlMenu();
		Emulatore.comando("START");
		Emulatore.comando("RMS Speedometer");
		Emulatore.aspettaTesto("RMS size: 100 Kb", 20000);
	}

	@AfterClass
	public static void ferma() throws Exception {
		Emulatore.collegamento("down");
	}

	@Before
	public void upload() throws Exception {
		Emulatore.tornaAlMenu();
		Emulatore.comando("Saved results");
		Emulatore.comando("Upload");
		Emulatore.aspettaTitolo("Upload", 1000);
		InviaRisultati.email.setString("tester@example.com");
		InviaRisultati.commento.setString("fast phone");
	}

	static void invia(int via, String modello) throws Exception {
		InviaRisultati.CGvia.setSelectedIndex(via, true);
		InviaRisultati.modello.setString(modello);
		Emulatore.comando("Send");
	}

	@Test
	public void internetPostsModelResultsInfoAndComment() throws Exception {
		// The model "X" gets the same prompt as an empty model, and nothing is sent.
		invia(0, "X");
		Emulatore.aspettaTesto("Please insert your phone's model before sending results.", 2000);

		Emulatore.tornaAlMenu();
		// upload() is called by hand because @Before ran only once for this test and the refusal
		// left the Upload form.
		upload();
		invia(0, "Nokia N95");
		Emulatore.aspettaTesto("All data sent. Thanks!", 30000);
		String inviati = new String(Files.readAllBytes(Paths.get(risultati)), "ISO-8859-1");
		// Each field reaches the server as "Name= value", ended by a carriage return and <br>.
		assertTrue(inviati, inviati.indexOf("Model= Nokia N95\r<br>") >= 0);
		assertTrue(inviati, inviati.indexOf("RMS Size= 100\r<br>") >= 0);
		assertTrue(inviati, inviati.indexOf("JSR184 3D API= yes\r<br>") >= 0);
		assertTrue(inviati, inviati.indexOf("Comment= fast phone\r<br>") >= 0);
	}

	@Test
	public void internetWithTheServerDownSaysItCantSend() throws Exception {
		Emulatore.collegamento("stop");
		try {
			invia(0, "Nokia N95");
			Emulatore.aspettaTesto("Can't send!", 5000);
		} finally {
			// Bringing the link back up in finally keeps the server alive for the later tests,
			// even when this one fails.
			Emulatore.collegamento("up", risultati);
		}
	}

	@Test
	public void smsSendsTheResultsText() throws Exception {
		invia(1, "");
		Emulatore.aspettaTesto("Please insert your phone's model before sending results.", 2000);

		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The sent SMS shows up on standard output, so the output is captured here and the real
		// stream is put back in finally.
		System.setOut(new PrintStream(stampato, true));
		try {
			Emulatore.tornaAlMenu();
			upload();
			invia(1, "Nokia N95");
			Emulatore.aspettaTesto("All data sent.\nThanks!", 5000);
		} finally {
			System.setOut(out);
		}
		String sms = stampato.toString();
		assertTrue(sms, sms.indexOf("SMS to +15550100000:\nModel=Nokia N95\nEmail=tester@example.com\n"
				+ "Comment303=fast phone\n") >= 0);
		assertTrue(sms, sms.indexOf("rms:100~") >= 0);
		assertTrue(sms, sms.indexOf("120~") >= 0 && sms.indexOf("184~") >= 0);
	}
}
