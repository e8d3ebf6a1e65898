// Stand-in for the meter server (www.meter-server.example) and the results server (www.benchresults.example),
// which can't be had here. Run inside the link's network namespace by link.sh, on ports 80 and 1080:
//   GET /public/netmeter/test_<GPRS|EDGE|UMTS|HSDPA|WiFi>.jpg  the test file, conn_space x 100 bytes of filler
//   GET /public/upload.php?data=...                          reads the upload and acknowledges it
//   POST /public/write.php                                   appends the posted data to the results file
// Usage: java Server.java RESULTS_FILE
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Server {
	/**
	 * These are the sizes in bytes of the test file for each network type.
	 */
	static final Map<String, Integer> SIZES = Map.of("GPRS", 154000, "EDGE", 326000, "UMTS", 1000000,
			"HSDPA", 2100000, "WiFi", 5620000);
	static File results;

	public static void main(String[] args) throws IOException {
		results = new File(args[0]);
		// Each port gets its own accept thread, and each connection gets its own thread.
		for (int port : new int[] { 80, 1080 }) {
			ServerSocket server = new ServerSocket(port);
			new Thread(() -> {
				while (true) {
					try {
						Socket s = server.accept();
						new Thread(() -> serve(s)).start();
					} catch (IOException e) {
						// A failed accept ends only that port's loop.
						return;
					}
				}
			}).start();
		}
		System.out.println("listening on ports 80 and 1080");
	}

	/** A line ended by \n, with or without \r; null at the end of the stream. */
	static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		// Reading byte by byte leaves the body after the headers in the stream for readNBytes.
		while ((c = in.read()) != '\n') {
			if (c == -1) {
				// A last line without \n is still returned; an empty one gives null.
				return b.size() == 0 ? null : b.toString("ISO-8859-1");
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString("ISO-8859-1");
	}

	static void serve(Socket s) {
		try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
			String request = line(in);
			if (request == null) {
				return;
			}
			int length = 0;
			// Headers are read up to the blank line. The header name is matched in any case, and
			// 15 is the length of "content-length:", so "Content-Length: 42" gives 42.
			for (String h; (h = line(in)) != null && !h.isEmpty();) {
				if (h.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(h.substring(15).trim());
				}
			}
			// split always gives at least one element, so parts[0] exists.
			String[] parts = request.split(" ");
			String path = parts.length > 1 ? parts[1] : "";
			if (path.startsWith("/public/netmeter/test_") && path.endsWith(".jpg")) {
				// 22 and 4 cut off "/public/netmeter/test_" and ".jpg":
				// "/public/netmeter/test_EDGE.jpg" gives "EDGE".
				Integer size = SIZES.get(path.substring(22, path.length() - 4));
				if (size == null) {
					answer(out, "404 Not Found", "No such test file");
					return;
				}
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + size + "\r\n\r\n")
						.getBytes(StandardCharsets.ISO_8859_1));
				byte[] filler = new byte[10000];
				Arrays.fill(filler, (byte) '1');
				// The file goes in 10000-byte chunks with a short last one: 154000 is 15 full
				// chunks plus 4000.
				for (int sent = 0; sent < size; sent += filler.length) {
					out.write(filler, 0, Math.min(filler.length, size - sent));
				}
			} else if (path.startsWith("/public/upload.php")) {
				// This counts the characters after the first '=': "/public/upload.php?data=abcd"
				// gives 4. Without any '=' the whole path is counted.
				answer(out, "200 OK", "Upload received: " + (path.length() - path.indexOf('=') - 1) + " bytes");
			} else if (parts[0].equals("POST") && path.equals("/public/write.php")) {
				// At end of stream readNBytes returns what arrived. The leading "data=" is
				// dropped.
				String data = new String(in.readNBytes(length), StandardCharsets.ISO_8859_1).replaceFirst("^data=", "");
				// The lock keeps concurrent posts from interleaving in the results file.
				synchronized (Server.class) {
					try (Writer w = new OutputStreamWriter(new FileOutputStream(results, true), StandardCharsets.UTF_8)) {
						w.write(data + "\n");
					}
				}
				System.out.println("Results received:\n" + data);
				answer(out, "200 OK", "Results received. Thanks!");
			} else {
				answer(out, "404 Not Found", "Not found");
			}
		} catch (IOException e) {
			// the client went away, as NetMeter's upload does once it has written
		}
	}

	static void answer(OutputStream out, String status, String text) throws IOException {
		// text.length() equals the byte count only while every character fits ISO-8859-1.
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + text.length()
				+ "\r\n\r\n" + text).getBytes(StandardCharsets.ISO_8859_1));
	}
}
