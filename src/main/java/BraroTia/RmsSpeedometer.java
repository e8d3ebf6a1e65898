/*
 * Measures record-store write and read speed on a background thread, so the screen can show the
 * wait message while the test runs. It clears alert10, writes up to 100 records of 1 KB into a
 * fresh scratch store, times reading them back, then deletes the store. Results go to RmsManager,
 * which keeps only the best speeds seen, and are shown in alert10.
 */
package BraroTia;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public class RmsSpeedometer extends FPC {

	private static final String storeName = "fpcRmsSpeedTest";
	private static final int maxKb = 100;

	public static void testRmsOnScreen() {
		// The size is read once and index 0 is deleted each pass, because every delete shifts the
		// remaining items down.
		int size = alert10.size();
		for (int i = 0; i < size; i++)
			alert10.delete(0);
		appendiFpcLogo(alert10);
		appendiTestoPiccolo(alert10, "Testing RMS speed, please wait...");

		new Thread() {
			public void run() {
				byte[] kb = new byte[1024];
				int scritti = 0;
				long scrittura, lettura;
				try {
					try {
						// Drops any store left by an earlier run so the new one starts empty and
						// its first record ID is 1; the failure when no store exists is ignored.
						RecordStore.deleteRecordStore(storeName);
					} catch (Exception e) {
					}
					RecordStore rs = RecordStore.openRecordStore(storeName, true);
					long inizio = System.currentTimeMillis();
					try {
						while (scritti < maxKb) {
							rs.addRecord(kb, 0, kb.length);
							scritti++;
						}
					} catch (RecordStoreFullException full) {
					}
					scrittura = System.currentTimeMillis() - inizio;

					inizio = System.currentTimeMillis();
					// Reads IDs 1 to scritti, which match the records just added to the fresh
					// store.
					for (int id = 1; id <= scritti; id++) {
						rs.getRecord(id);
					}
					lettura = System.currentTimeMillis() - inizio;
					rs.closeRecordStore();
					RecordStore.deleteRecordStore(storeName);
				} catch (Exception e) {
					appendiTestoPiccolo(alert10, "RMS test failed: " + e.toString());
					return;
				}

				// a clock tick is the finest time measured
				int dareRMS = (int) (scritti * 1000L / Math.max(scrittura, 1));
				int dareRmsRead = (int) (scritti * 1000L / Math.max(lettura, 1));

				// Size is always overwritten, but each speed is stored only when it beats the
				// saved one.
				RmsManager.rmsStoreResult("sizeRMS", scritti);
				if (RmsManager.rmsReadResult("dareRMS") < dareRMS)
					RmsManager.rmsStoreResult("dareRMS", dareRMS);
				if (RmsManager.rmsReadResult("dareRmsRead") < dareRmsRead)
					RmsManager.rmsStoreResult("dareRmsRead", dareRmsRead);
				RmsManager.rmsStoreResult("almenoUnTest", 1);

				appendiTestoPiccolo(alert10, "RMS size: " + scritti + " Kb\n" + "RMS read speed: " + dareRmsRead
						+ "Kb/sec\n" + "RMS write speed: " + dareRMS + "Kb/sec\n");
			}
		}.start();
	}
}
