package BraroTia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps per-frame fps samples in a static ring buffer and formats their running average. All state
 * except the label fields is static, so every instance shares one set of samples.
 */
public class FrameCounter {
	static float averageFps = 0;
	private int fpsDisplay = 0;
	/**
	 * Used to calculate the framespersecond.
	 */
	static int framesPerSecond = 0;
	/**
	 * The label text.
	 */
	private String labelFps = "FPS/Avg";
	/**
	 * Time of the last update.
	 */
	static long lastTimeCheck;
	/**
	 * Whether the label text is drawn.
	 */
	private boolean showLabelFlag = true;
	
	public int updateEveryFrame = 20;
	/**
	 * Size of the fps sample buffer.
	 */
	private static int collectAverages = 8000;
	private long currentTime;
	private long frameTimestamp;
	private static int num = 0;
	/**
	 * It allow to recall the FrameCounter after some seconds.
	 * used in case of interruption of the test.
	 */
	static long savedTime;
	/**
	 * array to hold fps data
	 */
	private static int[] savedFpsArray = new int[collectAverages];

	static String averageFpsString;

	/**
	 * Calculates the average of the stored fps samples.
	 * 
	 * @return Total average fps.
	 */
	public static float calculateAverageFps() {
		int total = 0;

		// Samples sit at indices 1 to num, because update() increments num before storing. Zero
		// entries add nothing to the total, but num still counts them.
		for (int x = 1; x <= num; x++) {
			if (savedFpsArray[x] != 0) {
				total += savedFpsArray[x];
			}
		}

		// Callers in this file only reach this through update() when num is above zero, or after a
		// render phase has stored samples. For example, samples 30, 20 and 25 give 75 / 3 = 25.0.
		averageFps = (float) total / num;
		averageFpsString = Float.toString(averageFps);
		int i = averageFpsString.indexOf(".");
		// Keeps one digit after the point by cutting, not rounding: 24.666666 becomes "24.6".
		averageFpsString = averageFpsString.substring(0, i + 2);

		return averageFps;
	}

	/**
	 * Draw the framespersecond to the screen using Fonts.
	 * 
	 * @param g
	 *            The graphics object to draw to the screen.
	 */
	public void drawFps(Graphics g) {

		/* Print frames per second to screen. */
		/* set the Font and Color attributes */
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(font);
		if (averageFps >= 30) {

			g.setColor(65292);

		} else if (averageFps > 15 && averageFps < 30) {

			g.setColor(16774656);

		} else {

			g.setColor(16711680);

		}
		// The color is already set at this point, so with no sample yet nothing is drawn but the
		// Graphics color is still changed.
		if (framesPerSecond == 0) {
			return;
		}
		if (showLabelFlag) {

			try {
				g.drawString(labelFps, g.getClipWidth() - 1, g
						.getClipHeight()
						- font.getHeight(), Graphics.RIGHT
						| Graphics.BOTTOM);

			} catch (Exception ex) {
				System.err.println("drawstring error");

			}
		}

		g.drawString(
				framesPerSecond + "/" + averageFpsString,
				g.getClipWidth() - 1,
				g.getClipHeight() - 1,
				Graphics.RIGHT | Graphics.BOTTOM);

	}

	public static void removeStats(){
		// Called at the start of each test so its average holds none of the previous test's
		// samples.
		num = 0;
		for (int x = 0; x <collectAverages; x++) {
			savedFpsArray[x]=0;
			}
	}
	/**
	 * Get the average.
	 * 
	 * @return The average after using the calculateAverageFps() method.
	 */
	public static float getAverageFps() {
		return averageFps;
	}

	/**
	 * It allow to recall the FrameCounter after some seconds.
	 * used in case of interruption of the test.
	 */
public void restore(){
// Pairs with suspend(): the gap between the last frame and the pause is kept, so the pause itself
// is not counted. For example, suspending 40 ms after a frame makes lastTimeCheck now minus 40 on
// resume.
lastTimeCheck = System.currentTimeMillis() - savedTime;
		}
	/**
	 * Set the averageFPS.
	 * 
	 * @param averageFps
	 *            The averageFPS : 0.00f
	 */
	public void setAverageFps(float averageFps) {
		FrameCounter.averageFps = averageFps;
	}
	public static void suspend(){
		savedTime = System.currentTimeMillis() - lastTimeCheck;
			}
	
	public static void update() 
	{
		long currentTimeMillis = System.currentTimeMillis();
		// Integer division: a 30 ms gap gives 33 fps.
		framesPerSecond = (int) (1000L / Math.max(1L, currentTimeMillis - lastTimeCheck)); // two frames in one ms count as 1000 fps
		lastTimeCheck = currentTimeMillis;

		// The average covers only earlier samples; this frame's value is stored after it.
		if (num > 0) { // MUST HAVE A NUMBER GREATER THAN Zero.
			averageFps = calculateAverageFps();
		} else {
			averageFps = 0;
		}

		// wrap before the pre-increment below would run past the array end
		if (num >= collectAverages - 1) {
			// The highest index ever written is collectAverages - 1, which is 7999.
			num = 0;
		}

		savedFpsArray[++num] = framesPerSecond;

	}

	/**
	 * Get the average as a string.
	 * 
	 * @return The average after using the calculateAverageFps() method.
	 */
	public String getAverageFpsString() {
		return averageFpsString;
	}

	public void setAverageFpsString(String averageFpsString) {
		FrameCounter.averageFpsString = averageFpsString;
	}

	/**
	 * Make true to show the label text and false to hide it.
	 * 
	 * @param showLabelFlag
	 */
	public void setShowLabelFlag(boolean showLabelFlag) {
		this.showLabelFlag = showLabelFlag;
	}

	public boolean isShowLabelFlag() {
		return showLabelFlag;
	}

}
