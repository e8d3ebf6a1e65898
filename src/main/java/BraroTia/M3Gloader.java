/*
 * Runs a timed 3D benchmark of six M3G scenes on a full-screen canvas, all scheduled by
 * milliseconds elapsed since the canvas was built. paint() reads that elapsed time and picks the
 * current window. An intro window shows a test picture, clears the FrameCounter samples and loads
 * the scene through init(). A render window draws the scene and feeds FrameCounter. A one-second
 * window then stores the average into M3Gtest. A separate thread started by showNotify() animates
 * the loaded scene according to the same elapsed time and requests a repaint about every 10 ms.
 * After the last test, showResults() scores every test, keeps the best values in RmsManager and
 * shows them on FPC.alert8.
 */
package BraroTia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

public class M3Gloader extends Canvas implements Runnable {

	/**
	 * Written by paint() on each frame and read by run() and hideNotify() to choose the current
	 * phase.
	 */
	public static long tempoTotale;
	public static long memoria = 100000;
	/**
	 * User ID passed to World.find() for the scene's main mesh; the animation code also looks up
	 * IDs 2 and 3.
	 */
	private final static int oggettoPrincipale = 1;
	FrameCounter fCounter;
	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/** The world of our scene. */
	private World _world;
	/**
	 * Objects loaded from the current M3G file.
	 */
	private Object3D[] objects;
	/** Indicates if the main loop is running. */
	private boolean _isRunning;
	/** Graphics 3D. */
	private Graphics3D _graphics3d;
	/** The label text. */
	private String labelFps = "FPS/Avg";
	/**
	 * Image shown between two tests.
	 */
	Image testM3G;
	/**
	 * Set once when the object is built, so every schedule window in paint() is measured from
	 * construction.
	 */
	long primaDelPaint = System.currentTimeMillis();
	long dopoDelPaint;

	/**
	 * Loads the first scene so _world is set before the first paint or animation pass.
	 */
	public M3Gloader() {

		try {

			// Load world.
			this.init(3);
		} catch (Exception ex) {

		}

	}

	/**
	 * A new thread is started on each show, so after hideNotify() has stopped the loop, showing
	 * the canvas again resumes the animation.
	 */
	public void showNotify() {
		Thread t = new Thread(this);
		_isRunning = true;
		t.start();
	}

	public void hideNotify() {
		this._isRunning = false; // showNotify starts the loop again
		// A hide after the results screen (test 9) or within the first second does not count as an
		// interruption.
		if (FPC.testNumero != 9) {
			if(tempoTotale >1000){
			FPC.showInterruzioneTest();
			}
		}

	}

	/**
	 * Loads the M3G file for tests 3 to 8 and takes element 0 of the loaded objects as the World,
	 * so each file's first root object must be a World. For any other number _world keeps its
	 * previous scene.
	 */
	protected void init(int numeroTest) {
		this.setFullScreenMode(true);

		_graphics3d = Graphics3D.getInstance();
		try {
			if (numeroTest == 3) {
				System.gc();
				objects = Loader.load("/icons/blender.m3g");
				_world = (World) objects[0];

			} else if (numeroTest == 4) {
				// Dropping the old image and scene before gc() lets their memory be reclaimed
				// before the next file is loaded.
				testM3G = null;
				objects = null;
				System.gc();
				objects = Loader.load("/icons/blender_texture.m3g");
				_world = (World) objects[0];

			} else if (numeroTest == 5) {
				testM3G = null;
				objects = null;
				System.gc();
				objects = Loader.load("/icons/teapot.m3g");
				_world = (World) objects[0];

			} else if (numeroTest == 6) {
				testM3G = null;
				objects = null;
				System.gc();
				objects = Loader.load("/icons/lucidinamiche.m3g");
				_world = (World) objects[0];

			} else if (numeroTest == 7) {
				testM3G = null;
				objects = null;
				System.gc();
				objects = Loader.load("/icons/starfighter.m3g");
				_world = (World) objects[0];
			} else if (numeroTest == 8) {
				testM3G = null;
				objects = null;
				System.gc();
				objects = Loader.load("/icons/cunicolo.m3g");
				_world = (World) objects[0];
			}

			// Aspect ratio is width over height; for example a 240×320 screen gives 0.75. Any
			// failure here or in loading, including a cast error, falls to the catch and ends the
			// run on the results screen.
			_world.getActiveCamera().setPerspective(60.0f,
					(float) getWidth() / (float) getHeight(), 1.0f, 1000.0f);

		} catch (Exception e) {
			e.printStackTrace();
			showResults();
		}

	}

	public void run() {
		try {
			
    float zed = 50f; 
    int z = 0;
			// Each pass changes the scene only by the phase tempoTotale falls in, so the animation
			// follows paint()'s schedule rather than a pass count.
			while (_isRunning) {

				// Render window of test 6: the main mesh gets a zero-angle rotation, while nodes 2
				// and 3 each turn −2 degrees per pass.
				if (tempoTotale >= 91000 && tempoTotale < 151000) {
					Mesh luna = (Mesh) _world.find(oggettoPrincipale);

					luna.postRotate(0, 0, 0, 1);

					Light led = (Light) _world.find(2);
					led.postRotate(-2, -2, 0, 1);
					Mesh tunnel = (Mesh) _world.find(3);
					tunnel.postRotate(-2, -2, 0, 1);

				} else if (tempoTotale >= 221000 && tempoTotale < 231000) {
					Camera activeCamera = _world.getActiveCamera(); // the tunnel scene's camera, not the first scene's
					Mesh tunnel = (Mesh) _world.find(3);
					tunnel.setTranslation(0, 0, zed + 15);
					tunnel.postRotate(0.5f, 0, 0, 1);
					z++;
					activeCamera.setTranslation(0, 0, zed);
					activeCamera.postRotate(0.5f, 0, 0, 1);
					zed-=0.5f;
					if(zed<-400)zed = -100;
				} else if (tempoTotale >= 231000 && tempoTotale < 281000) {
					
					Mesh luna = (Mesh) _world.find(oggettoPrincipale);
					Mesh tunnel = (Mesh) _world.find(3);
					Camera sceneCamera = _world.getActiveCamera();

					
					
						// Reapplied on each pass with a 62-degree field of view in place of
						// init()'s 60.
						sceneCamera.setPerspective(62f,
								(float) getWidth() / (float) getHeight(), 1.0f,
								1000.0f);
						
						// undo the tunnel rotation accumulated in the previous phase
						if(z>0){
						z++;
						
						while(z!=0){
							 zed = -100f;
							    
						tunnel.postRotate(-0.5f, 0, 0, 1);
						z--;	}
						}
						
						tunnel.setTranslation(0, 0, zed + 15);	
					    tunnel.postRotate(0.5f, 0, 0, 1);
						sceneCamera.setTranslation(0, 0, zed);
						sceneCamera.postRotate(0.5f, 0, 0, 1);
						// Twice the step of the previous phase, so the second part of test 8 moves
						// faster.
						zed-=1f;
						if(zed<-400)zed = -100;	
					

				} else {

					Mesh luna = (Mesh) _world.find(oggettoPrincipale);
					luna.postRotate(-2, 0, 0, 1);

				}

				repaint();
				try {
					Thread.sleep(10);
				}

				catch (Exception e) {
				}
				;
			}

		}

		catch (OutOfMemoryError oom) {
			System.gc();
			showResults();
		}
	}

	/**
	 * Timeline in ms: test 3 intro 0–5000, render 5000–25000, store 25000–26000. Each later test
	 * follows the same shape: test 4 at 26000/31000/51000, test 5 at 52000/56000/86000, test 6 at
	 * 87000/91000/151000, test 7 at 152000/156000/216000 and test 8 at 217000/221000/281000, then
	 * results.
	 */
	protected void paint(Graphics g) {
		dopoDelPaint = System.currentTimeMillis();
		tempoTotale = dopoDelPaint - primaDelPaint;

		// each test: intro image and scene load, render phase, then average fps is stored
		if (tempoTotale < 5000) {
			// removeStats() and init() run on every paint inside an intro window. The sample count
			// starts clean when rendering begins, and the matching scene is loaded.
			FrameCounter.removeStats();
			drawInterTempo(g, testM3G, "/icons/test3.png");
			FPC.testNumero = 3;
			this.init(3);

		} else if (tempoTotale >= 5000 && tempoTotale < 25000) {
			paintM3G(g, _world);

		} else if (tempoTotale >= 25000 && tempoTotale < 26000) {
			 
			// No paintM3G() runs in this one-second window, so no samples are added and each
			// recalculation gives the same average.
			M3Gtest.avgFpsTest3 = FrameCounter.calculateAverageFps();
			drawInterTempo(g, testM3G, "/icons/test4.png");

		} else if (tempoTotale >= 26000 && tempoTotale < 31000) {
			FrameCounter.removeStats();
		  
			drawInterTempo(g, testM3G, "/icons/test4.png");
			FPC.testNumero = 4;
			this.init(4);

		} else if (tempoTotale >= 31000 && tempoTotale < 51000) {
			paintM3G(g, _world);
		} else if (tempoTotale >= 51000 && tempoTotale < 52000) {
			M3Gtest.avgFpsTest4 = FrameCounter.calculateAverageFps();
			drawInterTempo(g, testM3G, "/icons/test5.png");
		} else if (tempoTotale >= 52000 && tempoTotale < 56000) {
			FrameCounter.removeStats();
			
			drawInterTempo(g, testM3G, "/icons/test5.png");
			FPC.testNumero = 5;
			this.init(5);
		} else if (tempoTotale >= 56000 && tempoTotale < 86000) {
			paintM3G(g, _world);
		} else if (tempoTotale >= 86000 && tempoTotale < 87000) {
			M3Gtest.avgFpsTest5 = FrameCounter.calculateAverageFps();
			drawInterTempo(g, testM3G, "/icons/test6.png");
		} else if (tempoTotale >= 87000 && tempoTotale < 91000) {
			FrameCounter.removeStats();
			
			drawInterTempo(g, testM3G, "/icons/test6.png");
			FPC.testNumero = 6;
			this.init(6);
		} else if (tempoTotale >= 91000 && tempoTotale < 151000) {
			paintM3G(g, _world);
		} else if (tempoTotale >= 151000 && tempoTotale < 152000) {
			M3Gtest.avgFpsTest6 = FrameCounter.calculateAverageFps();
			drawInterTempo(g, testM3G, "/icons/test7.png");
		} else if (tempoTotale >= 152000 && tempoTotale < 156000) {
			FrameCounter.removeStats();
			
			drawInterTempo(g, testM3G, "/icons/test7.png");
			FPC.testNumero = 7;
			this.init(7);
		} else if (tempoTotale >= 156000 && tempoTotale < 216000) {
			paintM3G(g, _world);
		} else if (tempoTotale >= 216000 && tempoTotale < 217000) {
			M3Gtest.avgFpsTest7 = FrameCounter.calculateAverageFps();
			drawInterTempo(g, testM3G, "/icons/test8.png");
	    }   else if (tempoTotale >= 217000 && tempoTotale < 221000) {
			FrameCounter.removeStats();
			drawInterTempo(g, testM3G, "/icons/test8.png");
			FPC.testNumero = 8;
			this.init(8);
	      } else if (tempoTotale>= 221000  && tempoTotale < 281000) {
				paintM3G(g, _world);
		    }
		 else if (tempoTotale >= 281000) {
			M3Gtest.avgFpsTest8 = FrameCounter.calculateAverageFps();
			FPC.testNumero = 9;
			showResults();
		}

	}

	/**
	 * Results use M3Gtest.avgFpsTest1 and avgFpsTest2 as they already stand, alongside the six
	 * averages measured here.
	 */
	private void showResults() {
		StringItem testStringItem1 = new StringItem("\n", "Render 1: "
				+ (int) M3Gtest.avgFpsTest1 + " fps");
		StringItem testStringItem2 = new StringItem("\n", "Render 2: "
				+ (int) M3Gtest.avgFpsTest2 + " fps");
		StringItem testStringItem3 = new StringItem("\n", "Render 3: "
				+ (int) M3Gtest.avgFpsTest3 + " fps");
		StringItem testStringItem4 = new StringItem("\n", "Render 4: "
				+ (int) M3Gtest.avgFpsTest4 + " fps");
		StringItem testStringItem5 = new StringItem("\n", "Render 5: "
				+ (int) M3Gtest.avgFpsTest5 + " fps");
		StringItem testStringItem6 = new StringItem("\n", "Render 6: "
				+ (int) M3Gtest.avgFpsTest6 + " fps");
		StringItem testStringItem7 = new StringItem("\n", "Render 7: "
				+ (int) M3Gtest.avgFpsTest7 + " fps");
		StringItem testStringItem8 = new StringItem("\n", "Render 8: "
				+ (int) M3Gtest.avgFpsTest8 + " fps");
		
		// Each average is truncated before summing, and the sum is tripled; for example, eight
		// tests at 25.9 fps give 8·25 = 200, so the score is 600.
		M3Gtest.totalScore = (int)M3Gtest.avgFpsTest1 + (int)M3Gtest.avgFpsTest2 + (int)M3Gtest.avgFpsTest3 +(int)M3Gtest.avgFpsTest4 +(int)M3Gtest.avgFpsTest5 +(int)M3Gtest.avgFpsTest6 + (int)M3Gtest.avgFpsTest7 +(int)M3Gtest.avgFpsTest8; 
		M3Gtest.totalScore*=3;
		StringItem totalScoreItem = new StringItem(
				"\n", "Total Score: "+M3Gtest.totalScore);
		
		int rms1 = RmsManager.rmsReadResult("avgFpsTest1");
		int rms2 = RmsManager.rmsReadResult("avgFpsTest2");
		int rms3 = RmsManager.rmsReadResult("avgFpsTest3");
		int rms4 = RmsManager.rmsReadResult("avgFpsTest4");
		int rms5 = RmsManager.rmsReadResult("avgFpsTest5");
		int rms6 = RmsManager.rmsReadResult("avgFpsTest6");
		int rms7 = RmsManager.rmsReadResult("avgFpsTest7");
		int rms8 = RmsManager.rmsReadResult("avgFpsTest8");
		int rmsT = RmsManager.rmsReadResult("totalScore");
		
		// A value is stored only when it beats the saved one, so each key keeps its highest
		// result. For a stored 40 and a new 40.7, 40 < 40.7 passes, and (int)40.7 writes 40 again.
		if(rms1 < M3Gtest.avgFpsTest1) RmsManager.rmsStoreResult("avgFpsTest1", (int) M3Gtest.avgFpsTest1);
		if(rms2 < M3Gtest.avgFpsTest2) RmsManager.rmsStoreResult("avgFpsTest2", (int) M3Gtest.avgFpsTest2);
		if(rms3 < M3Gtest.avgFpsTest3) RmsManager.rmsStoreResult("avgFpsTest3", (int) M3Gtest.avgFpsTest3);
		if(rms4 < M3Gtest.avgFpsTest4) RmsManager.rmsStoreResult("avgFpsTest4", (int) M3Gtest.avgFpsTest4);
		if(rms5 < M3Gtest.avgFpsTest5) RmsManager.rmsStoreResult("avgFpsTest5", (int) M3Gtest.avgFpsTest5);
		if(rms6 < M3Gtest.avgFpsTest6) RmsManager.rmsStoreResult("avgFpsTest6", (int) M3Gtest.avgFpsTest6);
		if(rms7 < M3Gtest.avgFpsTest7) RmsManager.rmsStoreResult("avgFpsTest7", (int) M3Gtest.avgFpsTest7);
		if(rms8 < M3Gtest.avgFpsTest8) RmsManager.rmsStoreResult("avgFpsTest8", (int) M3Gtest.avgFpsTest8);
		if(rmsT < M3Gtest.totalScore) RmsManager.rmsStoreResult("totalScore", M3Gtest.totalScore);
		
			// Written on every results screen, whether or not any record was beaten.
			RmsManager.rmsStoreResult("almenoUnTest", 1);
		
		show3DtestResult(testStringItem1, testStringItem2, testStringItem3,
				testStringItem4, testStringItem5, testStringItem6, testStringItem7, testStringItem8, totalScoreItem);

	}

	/**
	 * Clears alert8, then fills it with the logo and the nine result lines in argument order. If
	 * the logo can't be loaded, the exception is swallowed, and the form is left empty and not
	 * shown.
	 */
	public static void show3DtestResult(StringItem s1, StringItem s2,
			StringItem s3, StringItem s4, StringItem s5, StringItem s6, StringItem s7, StringItem s8, StringItem s9) {
		int r = FPC.alert8.size();
		// r is read before deleting because each delete(0) shrinks the form.
		for (int x = 0; x < r; x++) {
			FPC.alert8.delete(0);
		}
		try {
			Image fpcLogoImage = Image.createImage("/icons/logofpc.png");
			ImageItem fpcImageItem = new ImageItem(null, fpcLogoImage, ImageItem.LAYOUT_CENTER, null);
			FPC.alert8.append(fpcImageItem);
			s1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s1.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s1);

			s2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s2.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s2);

			s3.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s3.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s3);

			s4.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s4.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s4);

			s5.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s5.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s5);

			s6.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s6.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s6);

			s7.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s7.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s7);

			s8.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s8.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s8);
			
			s9.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			s9.setLayout(ImageItem.LAYOUT_LEFT);
			FPC.alert8.append(s9);

			FPC.display.setCurrent(FPC.alert8);
		} catch (Exception e) {
		}

	}

	private void paintM3G(Graphics g, World world) {
		// The 3D target is released before any 2D drawing on g; the FPS text below needs g free of
		// the 3D binding.
		_graphics3d.bindTarget(g);
		_graphics3d.render(world);
		_graphics3d.releaseTarget();

		// Adds this frame's sample. The average used for the colour was calculated from the
		// samples stored before this one.
		FrameCounter.update();
		// At an average of 30 or more the first colour is used; between 15 and 30 the second; 15
		// or less, for example exactly 15, the third.
		if (FrameCounter.averageFps >= 30) {

			g.setColor(65292);

		} else if (FrameCounter.averageFps > 15
				&& FrameCounter.averageFps < 30) {

			g.setColor(16774656);

		} else {

			g.setColor(16711680);

		}
		// set the Font and Color attributes
		g.setFont(font);
		g.drawString(labelFps, g.getClipWidth() - 1, g.getClipHeight()
				- font.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);

		// Shows the current rate and the average text from FrameCounter, which is cut to one
		// decimal place, anchored at the bottom-right corner just below the label.
		g.drawString(FrameCounter.framesPerSecond + "/" + FrameCounter.averageFpsString,
				g.getClipWidth() - 1, g.getClipHeight() - 1, Graphics.RIGHT
						| Graphics.BOTTOM);

	}

	/**
	 * The picture is reloaded from img on each call. If loading fails, testM3G keeps the picture
	 * from an earlier call.
	 */
	private void drawInterTempo(Graphics g, Image i, String img) {
		try {
			 testM3G = Image.createImage(img);
		} catch (IOException e) {
			e.printStackTrace();
		}

		g.setColor(0);
		// Blanks the whole canvas before drawing the centered picture, so no earlier 3D frame
		// shows around it.
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(testM3G, getWidth() / 2, getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);

	}

	public Displayable getDisplayable() {
		return this;
	}

}
