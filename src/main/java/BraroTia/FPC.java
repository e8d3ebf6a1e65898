/*
 * Runs a benchmark MIDlet. It shows a splash canvas first, then a main menu form, and sends every
 * command from its shared forms through one commandAction to benchmark, storage, network, update
 * and info routines in other classes. startApp refreshes the static display and instance on every
 * call but builds the forms only once, guarded by isInitialized. The splash canvas scales its
 * image on the first paint and grows a red progress line while a timer task repaints it, then
 * hands over to the menu. The options form saves vibration and sound choices through RmsManager,
 * and most commands end by vibrating when the vibration flag is set.
 */
package BraroTia;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as the MIDlet and as the listener for all its forms; commands are told apart by reference,
 * so each Command object must be added to a form whose handler branch expects that exact object.
 */
public class FPC extends MIDlet implements CommandListener {

	/**
	 * Read right after RmsManager.rmsReadSuono and rmsReadVibra; used to preset the option choices
	 * and to decide whether commandAction vibrates.
	 */
	static boolean bsuona = false;
	static boolean bvibra = false;
	/**
	 * Set at each startApp; static helpers such as showAlert, appendiFpcLogo and
	 * showInterruzioneTest use it, so they need startApp to have run first.
	 */
	static Display display;
	private Displayable previous;
	int maxlenght = 15;
	/**
	 * Set in startApp and cleared by quitApp; loadDemo, loadDemo2 and showInterruzioneTest
	 * dereference it.
	 */
	public static FPC instance = null;
	private static final int NUM_SIZE = 20;
	/**
	 * Priorities order the entries within each form's menu.
	 */
	private final Command cmStart = new Command("START", Command.SCREEN, 1);
	private final Command cmExit = new Command("Exit", Command.EXIT, 2);
	private final Command cmNetmeter = new Command("NetMeter", Command.SCREEN, 3);
	private final Command cmSystemInfo = new Command("System info", Command.SCREEN, 4);
	private final Command cmSavedResults = new Command("Saved results", Command.SCREEN, 5);
	private final Command cmInformation = new Command("Info", Command.SCREEN, 6);
    private final Command cmOptions = new Command("Options", Command.SCREEN, 7);
    private final Command cmUpdate = new Command("Update", Command.SCREEN, 8);
    private final Command cmHelp = new Command("Help", Command.SCREEN, 9);
    private final Command cmDispInfo = new Command("DispInfo", Command.SCREEN, 12);
    private final Command cm3Dinfo = new Command("3D Info", Command.SCREEN, 13);
    /**
     * cmIndietro and cmIndietroPi are both labelled Back but lead to different branches:
     * cmIndietro saves the options, cmIndietroPi sets NetMeter.kill_connection and returns to the
     * menu.
     */
    private final Command cmIndietro = new Command("Back", Command.SCREEN, 1);
    /**
     * Static because the static showInterruzioneTest attaches it to the form it builds.
     */
    static final Command cmIndietroPi = new Command("Back", Command.SCREEN, 1);
    private final Command cmRMS = new Command("RMS Speedometer", Command.SCREEN, 2);
    /**
     * Each digit command sets digit in commandAction before PiBench.startPiBench; for example the
     * 32k entry gives 32000 and the 1M entry 1024000.
     */
    private final Command sedici = new Command("16k digit", Command.SCREEN, 3);
    private final Command trentadue = new Command("32k digit", Command.SCREEN, 4);
    private final Command sessantaquattro = new Command("64k digit", Command.SCREEN, 5);
    private final Command centoventotto = new Command("128k digit", Command.SCREEN, 6);
    private final Command duecinquesei = new Command("256k digit", Command.SCREEN, 7);
    private final Command cinquedodici = new Command("512k digit", Command.SCREEN, 8);
    private final Command milione = new Command("1M digit", Command.SCREEN, 9);
    private final Command due_milioni = new Command("2M Multi thread", Command.SCREEN, 10);
       private final Command cm3Dimension = new Command("3Dimension", Command.SCREEN, 11);
    private final Command cmDownload = new Command("Download", Command.SCREEN, 1);
    private final Command alertexit = new Command("Exit", Command.SCREEN, 2);
    private final Command inviaInfo = new Command("Send", Command.SCREEN, 1);
static final  Command cmUpload = new Command("Upload", Command.SCREEN, 1);
	static final   Command cmReset = new Command("Reset", Command.SCREEN, 2);
	static final Command cmNet = new Command("Start", Command.SCREEN, 1);
    /**
     * Index 0 is On and index 1 is Off; commandAction maps these to true and false when storing.
     */
    private final ChoiceGroup cgvibra = new ChoiceGroup("Vibration", Choice.POPUP, new String[]{"On", "Off"}, null);
    private final ChoiceGroup cgsuona = new ChoiceGroup("Sound", Choice.POPUP, new String[]{"On", "Off"}, null);
    private static String averageFpsString;
    M3Gtest displayable = null;
    public static Image imageTexture;
    Form alert = new Form("ERROR :(");
    Form alert2 = new Form("ERROR :(");
    /**
     * Static forms live for the whole run; startApp attaches their commands and this listener
     * once.
     */
    static Form alert3 = new Form("Info");
    static Form alert4 = new Form("System Info");
    static Form alert5 = new Form("Help");
    static Form alert6 = new Form("Update");
    static Form alert7 = new Form("FPC Bench");
    static Form alert8 = new Form("COMPLETED");
    static Form alert9 = new Form("100% CPU load");
    static Form alert10 = new Form("RMS SPEED TEST");
    static Form alert11 = new Form("NetMeter");
	Form opzioni = new Form("Options");
	static Form upload = new Form("Upload");
    /**
     * Main menu; the splash dismissal, every cmIndietroPi press, saving the options and any key on
     * the display-info canvas all return here.
     */
    Form presenta = new Form("FPC Bench");
     public static Spacer spacer1;

    static int dareupload = 0;
    static int dareupload16 = 0; 
    static int dareupload32 = 0;
    static int dareupload64 = 0;
    static int dareupload128 = 0;
    static int dareupload256 = 0;
    static int dareupload512 = 0;
    static int dareupload1m = 0;
    static int dareupload2m = 0;
    /**
     * Digit count for the next pi run, set only by the digit commands.
     */
    static int digit;
    long res = 0;
    /**
     * loadDemo sets it to 0 and loadDemo2 to 3 before showing their canvases.
     */
    public static int testNumero = 0;
	/**
	 * Keeps the form setup in startApp to one run, so resuming does not add commands or items a
	 * second time.
	 */
	private boolean isInitialized = false;
	/**
	 * Display-info canvas, shown by the DispInfo command; it holds this MIDlet so a key press can
	 * bring back presenta.
	 */
	Canvas canvas = new MyCanvas(this);
	Canvas splashCanvas = new SplashScreen(this);
	Ticker ticker1;
  


    
    /**
     * The platform calls this at launch and again after each resume, so display and instance are
     * refreshed before the guard, while the form building below runs only on the first call.
     */
    protected void startApp() {
		FPC.display = Display.getDisplay(this);
		canvas.setFullScreenMode(true);
		splashCanvas.setFullScreenMode(true);
		FPC.instance = this;
		if (isInitialized) {
			return;
		}
		threadIlluminazione(); // once: the backlight thread goes on through a pause


            // A missing logo is ignored, so the menu still appears without an image.
            try {
    	        Image fpclogo1 = Image.createImage("/icons/logofpc.png");
            	ImageItem logofpc1 = new ImageItem("",fpclogo1, ImageItem.LAYOUT_CENTER, "");
            	presenta.append(logofpc1);
            } catch (IOException e){}
            
            // Upload form takes its input items from InviaRisultati and sends them through the
            // Send command.
            upload.append(InviaRisultati.CGvia);
            upload.append(InviaRisultati.modello);
            upload.append(InviaRisultati.email);
            upload.addCommand(inviaInfo);
            upload.addCommand(cmIndietroPi);
            upload.setCommandListener(this);
            
            // Forms that share cmIndietroPi all return to presenta through the same branch.
            alert2.addCommand(cmIndietroPi);
            alert2.setCommandListener(this);
            alert3.addCommand(cmIndietroPi);
            alert3.setCommandListener(this);
            alert5.addCommand(cmIndietroPi);
            alert5.setCommandListener(this);
			alert4.addCommand(cmIndietroPi);
			alert4.addCommand(cmDispInfo);
			alert4.addCommand(cm3Dinfo);
 			alert4.setCommandListener(this);
            opzioni.addCommand(cmIndietro);
            opzioni.setCommandListener(this);
			alert6.addCommand(cmDownload);
			alert6.addCommand(alertexit);
 			alert6.setCommandListener(this);
 			alert7.addCommand(cmIndietroPi);
 			alert7.addCommand(cmRMS);
			alert7.addCommand(sedici);
			alert7.addCommand(trentadue);
			alert7.addCommand(sessantaquattro);
			alert7.addCommand(centoventotto);
			alert7.addCommand(duecinquesei);
			alert7.addCommand(cinquedodici);
			alert7.addCommand(milione);
			alert7.addCommand(due_milioni);
			alert7.addCommand(cm3Dimension);
 			alert7.setCommandListener(this);
 			alert8.addCommand(cmUpload);
 			alert8.addCommand(cmIndietroPi);
 			alert8.setCommandListener(this);
 			alert10.addCommand(cmIndietroPi);
 			alert10.setCommandListener(this);
 			alert11.addCommand(cmIndietroPi);
 			// NetMeter.gag2 is placed on the NetMeter form, which offers both Start and Upload.
 			alert11.append(NetMeter.gag2);
 			alert11.addCommand(cmUpload);
 			alert11.addCommand(cmNet);
			alert11.setCommandListener(this);
            presenta.addCommand(cmExit);
 			presenta.addCommand(cmInformation);
            presenta.addCommand(cmNetmeter);
            presenta.addCommand(cmSystemInfo);
			presenta.addCommand(cmSavedResults);
            presenta.addCommand(cmHelp);
            presenta.addCommand(cmUpdate);
            presenta.addCommand(cmStart);
   			presenta.addCommand(cmOptions);
            presenta.setCommandListener(this);
            presenta.setTicker(get_ticker1());
            // Splash goes up first; the menu is shown later, when the splash dismisses itself.
            Display.getDisplay (this).setCurrent (splashCanvas);          

            alert.addCommand(new Command("Back", Command.BACK, 1));		

        // Set only after every form is built.
        isInitialized = true; 

		}

		
	
	   
	    protected void destroyApp(boolean arg0) {
	    }

	    protected void pauseApp() {
	    }

	    /**
	     * Creates the ticker on first use and returns the same instance afterwards.
	     */
	    private Ticker get_ticker1() {
	        if (ticker1 == null) {
	            ticker1 = new Ticker("< http://www.developer.example >");
	        }
	        return ticker1;
	    }


       /**
        * Lazily creates one shared 1000x5 spacer; in MIDP an Item may belong to only one Form at a
        * time, so this shared spacer can sit in only one form until it is removed.
        */
       public static Spacer get_spacer1() {
			if (spacer1 == null) {
				spacer1 = new Spacer(1000, 5);
			}
			return spacer1;
		}

       /**
        * Returns false instead of throwing when the image cannot be created; on success the image
        * stays in imageTexture, which getImageTexture returns.
        */
       public static boolean loadImages(String imageFilePath) {
   		try {
   			FPC.imageTexture = Image.createImage(imageFilePath);
   			return true;
   		} catch (Exception e) {
   			return false;
   		}
   	}


   	public static FPC getInstance() {
   		return FPC.instance;
   	}
   	
   	/**
   	 * Runs gc and clears FrameCounter stats before creating a fresh M3Gtest; the local variable
   	 * hides the instance field of the same name, which is left unchanged.
   	 */
   	static void loadDemo() {
   		System.gc();
   		FrameCounter.removeStats();
   		testNumero = 0;
   		M3Gtest displayable = new M3Gtest();
   		Display.getDisplay(instance).setCurrent(displayable);
   	}

   	/**
   	 * Unlike loadDemo, leaves FrameCounter stats in place and only sets testNumero to 3.
   	 */
   	static void loadDemo2() {
   		System.gc();
   		testNumero = 3;
   		M3Gloader displayable = new M3Gloader();
   		Display.getDisplay(instance).setCurrent(displayable);
  	}
   	
   	public static String getAverageFpsString() {
   		return averageFpsString;
   	}

   	public void setAverageFpsString(String averageFpsString) {
   		FPC.averageFpsString = averageFpsString;
   	}

   	public Image getImageTexture() {
   		return FPC.imageTexture;
   	}

   	/**
   	 * Destroys and notifies through the stored instance, then clears it, so it can run only once
   	 * per instance.
   	 */
   	public static void quitApp() {
   		FPC.instance.destroyApp(true);
   		FPC.instance.notifyDestroyed();
   		FPC.instance = null;
   	}


   	/**
   	 * Probes for the M3G Graphics3D class by name; a caught exception such as
   	 * ClassNotFoundException reports the API as absent.
   	 */
   	private boolean checkSystemCompatibility() {
   		try {
   			Class.forName("javax.microedition.m3g.Graphics3D");
   			return true;
   		} catch (Exception error) {
   		}
   		return false;

   	}    
   	
   
   	/**
   	 * The alert times out after 5000 ms; because no next screen is given, LCDUI returns to
   	 * whatever was current before it.
   	 */
   	static void showAlert(String error) {
   	Alert alertBox = new Alert("Error");
   
   	alertBox.setTimeout(5000);
   	alertBox.setString(error);
   	display.setCurrent(alertBox);
   	}
   	
    /**
     * Builds a new form on each call; delete(0) repeated size times empties any form, since later
     * items shift down (3 items take 3 deletes), and here the new form starts empty.
     */
    static void showInterruzioneTest() {
	 	Form interruzione = new Form("Suspend detected");
	    int size = interruzione.size();
		for(int i=0;i<size;i++){
		    interruzione.delete(0);
			    	 }
        interruzione.addCommand(cmIndietroPi);
        interruzione.setCommandListener(FPC.instance);
		// appendiFpcLogo already makes the form current when the logo loads; the setCurrent at the
		// end covers the case where it did not.
		appendiFpcLogo(interruzione);
        StringItem aiutostrStringItem = new StringItem("\n","FPC Bench has been suspended. All tests have been stopped to grant result accuracy. Please restart the test.");
        aiutostrStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aiutostrStringItem.setLayout(Item.LAYOUT_LEFT);
        interruzione.append(aiutostrStringItem);
        FPC.display.setCurrent(interruzione);
    }
    
    /**
     * Appends the logo and shows the form; when the image cannot be loaded neither step happens,
     * so callers that need the form on screen must show it themselves.
     */
    static void appendiFpcLogo(Form form) {
        try {
	        Image fpclogo1 = Image.createImage("/icons/logofpc.png");
        	ImageItem logofpc1 = new ImageItem(null,fpclogo1, ImageItem.LAYOUT_CENTER, null);
            form.append(logofpc1);
            FPC.display.setCurrent(form);
        } catch (IOException e){}
	}
	   
	/**
	 * The "\n" label puts the small left-aligned text on its own line below earlier items.
	 */
	static void appendiTestoPiccolo(Form form, String testo) {
		StringItem item = new StringItem("\n", testo);
		item.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		item.setLayout(Item.LAYOUT_LEFT);
		form.append(item);
	}

	/**
	 * Starts the backlight loop only when the Nokia DeviceControl class can be found; the loop has
	 * no exit, so it sets light 0 to level 100 every 4 seconds until the application ends.
	 */
	void threadIlluminazione() {
		int i = 0;
		try {
		Class.forName("com.nokia.mid.ui.DeviceControl");
		i = 1;
		} catch (ClassNotFoundException x) {}
		if (i == 1) {
		// keeps the Nokia backlight switched on
		new Thread() {
			public void run() {
				while(true){
					try {
						Class.forName("com.nokia.mid.ui.DeviceControl");
						DeviceControl.setLights(0, 100);
					} catch (ClassNotFoundException x) {}
					try {
						Thread.sleep(4000);
					} catch (Exception x) {}
				}
			}
		}.start();
		}
	}
	
	/**
	 * Full-screen splash that a tap dismisses at once; without a tap, CountDown dismisses it after
	 * about 101 repaints.
	 */
	public static class  SplashScreen extends Canvas {

        private Image splashImg = null;

        public int screenWidth;
        
        public int screenHeight;

        /**
         * One Timer per splash; dismiss cancels it, and a cancelled java.util.Timer rejects new
         * schedules, so showNotify after a dismiss would throw IllegalStateException.
         */
        public Timer timer = new Timer();
        
        private final FPC owner;
               
        /**
         * Progress line length in pixels; the value 0 marks the first paint, when sizes and the
         * scaled image are set up.
         */
        int tempCaricamento = 0;
        
		float step;

         /**
          * Loads the splash image and records touch support in SystemInfo.touch; text is appended
          * only when both pointer and motion events exist, otherwise touch becomes "not
          * supported".
          */
         public SplashScreen(FPC m) {
			 owner = m;
            preloadSplash();
        	if (this.hasPointerEvents() && this.hasPointerMotionEvents()) {
        		if (this.hasPointerEvents()) {
        			SystemInfo.touch = SystemInfo.touch + "PointerEvents";
        		}
        		if (this.hasPointerMotionEvents()) {
        			SystemInfo.touch = SystemInfo.touch + "\nMotionPointerEvents";
        		}
        	} else {
        		SystemInfo.touch = "not supported";
        	}

        }

        void preloadSplash() {
            try {
                splashImg = Image.createImage("/icons/splash.png");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
		/**
		 * Nearest-neighbour scaling in two passes using 16.16 fixed point, with targets capped at
		 * 240x320; scaling width 480 to 240 gives fp_ratioX 131072 (2.0), so target columns 0 and
		 * 1 take source columns 1 and 3.
		 */
		private Image resizeImage(Image src, int targetX, int targetY) {
			  int w = src.getWidth();
			  int h = src.getHeight();
			  
			  if (targetY > 320) targetY = 320;
			  if (targetX > 240) targetX = 240;
			  
			  // First pass clips to one column at a time and shifts the whole source left, so
			  // source column fp_posX>>16 lands on column x of a targetX-by-h image.
			  Image temp = Image.createImage(targetX, h);
			  Graphics g = temp.getGraphics();
			  int fp_ratioX = (w << 16) / targetX;
			  int fp_posX = fp_ratioX / 2;
			  for (int x = 0; x < targetX; x++) {
			    g.setClip(x,0,1,h);
			    g.drawImage(src, x - (fp_posX >> 16), 0, Graphics.LEFT | Graphics.TOP);
			    fp_posX += fp_ratioX;
			  }
			  // Second pass does the same for rows, reading the column-scaled image into the final
			  // targetX-by-targetY image.
			  Image dst = Image.createImage(targetX, targetY);
			  g = dst.getGraphics();
			  int fp_ratioY = (h << 16) / targetY;
			  int fp_posY = fp_ratioY / 2;
			  for (int y = 0; y < targetY; y++) {
			    g.setClip(0,y,targetX,1);
			    g.drawImage(temp, 0, y - (fp_posY >> 16), Graphics.LEFT | Graphics.TOP);
			    fp_posY += fp_ratioY;
			  }
			  return dst;
			}

        protected void keyPressed(int keyCode) {

        }

        /**
         * Only a tap skips the splash; keyPressed is left empty.
         */
        protected void pointerPressed(int x, int y) {
            dismiss();
        }

        /**
         * Schedules the countdown 1 ms after each time the canvas is shown.
         */
        protected void showNotify() {
            timer.schedule(new CountDown(this), 1L);

        }

        /**
         * Cancels the timer, drops the image for gc and shows the menu; it runs on the event
         * thread after a tap or on the timer thread after the countdown.
         */
        private void dismiss() {
            timer.cancel();
            splashImg = null;
            System.gc();
		    FPC.display.setCurrent(owner.presenta);
       }

        public void paint(Graphics g) {
    	if(tempCaricamento == 0) {
    		    screenWidth = getWidth();
 	            screenHeight = getHeight();
    			// Integer division before the float store: height 320 gives step 3, so 101 paints
    			// draw a 303-pixel line; heights under 100 give step 0, which keeps
    			// tempCaricamento at 0 and repeats the resize on every paint.
    			this.step = getHeight() / 100;
    			splashImg = resizeImage(splashImg, screenWidth, screenHeight);
   		    	}
              // The int += float compound assignment narrows the sum back to int.
              tempCaricamento+=step;
            try {
                g.setColor(0x000000);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(splashImg, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
                
                g.setColor(0xff0000);
        				        // Progress line runs along the bottom row from x 0 to
        				        // tempCaricamento.
        				        g.drawLine(0, getHeight()-1, tempCaricamento, getHeight()-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the Timer thread: 101 repaints spaced 50 ms apart, about 5 seconds, then dismiss
         * only if still shown, because Timer.cancel after a tap does not stop a task that is
         * already running.
         */
        private static class CountDown extends TimerTask {

            private final SplashScreen splash;

            private CountDown(SplashScreen splash) {
                this.splash = splash;
            }

            public void run() {
                for (int i = 0; i <= 100; i++) {
                    splash.repaint();                  
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                }
                if (splash.isShown()) splash.dismiss();
                    }

        }

    }

	
    
    /**
     * Paints a colour gradient with the colour count, size and double-buffer state; any key
     * returns to the menu.
     */
    public static class MyCanvas extends Canvas  {
        private final FPC owner;

        public MyCanvas(FPC m) {
            owner = m;
	    }
    
	    public void paint(Graphics g) {
    	int w = getWidth();
    	int h = getHeight();
        // Only the height shown in the text is adjusted: a canvas height of 208 is reported as 220
        // and 234 as 320, while painting still uses getHeight().
        if (super.getHeight() == 208 ) {
				h = 220;
    		} else if (super.getHeight() == 234 ) {
				h = 320;
           }

        int colori = FPC.display.numColors();
            g.setColor(255, 0, 0);
            g.setColor(255, 0 ,0);
            g.fillRect(0, 0, getWidth(), getHeight());
            // Rows 0 to 254 go from red toward yellow as green rises with the row index; rows
            // below keep the red fill.
            for  (int i = 0; i < 255; i ++ ) {
            	g.setColor(255, i, 0);
            	g.fillRect(0, i, getWidth(), 1);
            }
            g.setColor(255,255,0);
            g.drawString(""+colori+" colors", getWidth()/2,getHeight()/2, Graphics.TOP|Graphics.HCENTER);
            g.drawString("at "+w + "x" + h, getWidth()/2,getHeight()/2+20, Graphics.TOP|Graphics.HCENTER);
            g.drawString("Double Buffer= "+isDoubleBuffered(), getWidth()/2,getHeight()/2 + 40, Graphics.TOP|Graphics.HCENTER);
            // The font changes after the three info lines, so only the title is large and
            // underlined; its BOTTOM anchor at the same y puts it just above the colour count.
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
            g.drawString("DISPLAY INFO", getWidth()/2,getHeight()/2, Graphics.BOTTOM|Graphics.HCENTER);
	    }
            
	    protected void keyPressed(int keyCode) {
	        // Positive standard key codes and negative device-specific codes lead to the same
	        // menu.
	        if (keyCode > 0 ) {
	        	FPC.display.setCurrent(owner.presenta);
	        } else {
	        	FPC.display.setCurrent(owner.presenta);
	        }
	    }

	}

	    /**
	     * Each command is tested with an independent if rather than else-if; branches that do not
	     * return fall through to the logo and vibration step at the end.
	     */
	    public void commandAction(Command command, Displayable displayable) {
	    
	    	if (command == cmUpload) {	
	    		InviaRisultati.displayUpload();
	    	}
	    	if (command == cmReset ) {
	    		RmsManager.resetResults();
	    	}
	
	    if (command == inviaInfo) {
	      	InviaRisultati.sendInfo();

	    }
	    
	    if (command == cmOptions) {
    	// Items are removed before they are appended again, since MIDP throws
    	// IllegalStateException when an Item already owned by a form is appended.
    	int size = opzioni.size();
    	for(int i=0;i<size;i++) opzioni.delete(0);
        opzioni.append(cgvibra);
    	opzioni.append(cgsuona);
        StringItem aiutostrStringItem = new StringItem("\n","This menu let you turn on vibration and sound.\nTurning on sound will make FPC Bench warn you for the completion of each test with an audio tone,\nturning on audio is strongly discouraged if you want to start different tests in a unique session" +
                                                                                            "because results could be negatively affected.\n" +
                                                                                                                                                                                              "Turning on vibration has an effect on each choice made into the menu and it will be followed by a small treble of the phone.");
        aiutostrStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aiutostrStringItem.setLayout(Item.LAYOUT_LEFT);
        opzioni.append(aiutostrStringItem);
        // The stored values are read back so the choices open showing the saved state.
        RmsManager.rmsReadVibra();
		   if(bvibra){
      		cgvibra.setSelectedIndex(0, true);
      		} else {cgvibra.setSelectedIndex(1, true);}
  		RmsManager.rmsReadSuono();
		   if(bsuona){
      		cgsuona.setSelectedIndex(0, true);
      		} else {cgsuona.setSelectedIndex(1, true);}
	    display.setCurrent(opzioni);}
	        // Stores each selection and then rereads it, so bvibra and bsuona follow the new
	        // value; presenta is shown from either sound case.
	        if(command  == cmIndietro) {
	        switch (cgvibra.getSelectedIndex()) {
	            case 0: 	//on
	                RmsManager.rmsStoreVibra(true);
	           		RmsManager.rmsReadVibra();
	                break;
	            case 1:		//off
	                RmsManager.rmsStoreVibra(false);
	                 RmsManager.rmsReadVibra();
	                break;
	            }
	        switch (cgsuona.getSelectedIndex()) {
	            case 0: 	//on
	                RmsManager.rmsStoreSuono(true);
	            	RmsManager.rmsReadSuono();
	                display.setCurrent(presenta);
	                break;
	            case 1:		//off
	                RmsManager.rmsStoreSuono(false);
	                RmsManager.rmsReadSuono();
	                display.setCurrent(presenta);
	                break;
	            }
	        }
	    if(command == cmStart) {
	    	PiBench.presentaPiBench();
			}
	    if(command == cmIndietroPi) {
	    	// Set on every cmIndietroPi, whichever form it came from.
	    	NetMeter.kill_connection = true;
	    	display.setCurrent(presenta);
	    	}
	            // The non-short-circuit | evaluates every comparison; the result is the same as
	            // with ||.
	            if ( command == sedici | 
	            	 command == trentadue |
	            	 command == sessantaquattro |
	            	 command == centoventotto |
	            	 command == duecinquesei |
	            	 command == cinquedodici |
	            	 command == milione |
	            	 command == due_milioni ) {
	        	if (command == sedici){digit = 16000;}
	        	if (command == trentadue){digit = 32000;}
	        	if (command == sessantaquattro){digit = 64000;}
	        	if (command == centoventotto){digit = 128000;}
	        	if (command == duecinquesei){digit = 256000;}
	        	if (command == cinquedodici){digit = 512000;}
	        	if (command == milione){digit = 1024000;}
	        	if (command == due_milioni){digit = 2048000;}
	        	PiBench.startPiBench();
	        	}

 	    if(command == cm3Dimension) {
 	    	
 		// A missing texture stops this branch and the rest of the method, so no vibration follows.
 		if ( loadImages("/icons/texture1.png") == false ) return; 
 	    if (checkSystemCompatibility()) {
 	    	loadDemo();
 	    } else {
 	    	showAlert("This device does not support Mobile 3D Graphics API.");
 	    }

	     }
	    
	        if (command ==cmRMS) {
	        	RmsSpeedometer.testRmsOnScreen();
	        	}  
	    	if(command == cmDownload) {
	    		Update.downloadJar();
	    	}

	    	// Exit commands return at once and skip the shared step at the end.
	    	if(command == alertexit) {
		    	destroyApp(false);
		    	notifyDestroyed();
		    	return;
	    	}

	    	if (command == cmHelp) {
	    		Aiuto.showAiuto();
	        }
	    	if (command == cmSavedResults) {
	    		RmsManager.showSavedResults();
	        }
	    	if (command == cmUpdate) {
	    		Update.goUpdate();
	        }
			if (command == cmSystemInfo) {
				SystemInfo.displayInfoOnScreen();
	        }
			if(command == cm3Dinfo){
				SystemInfo.displayInfoOnScreenM3G();
			}
			if (command == cmDispInfo) {
			FPC.display.setCurrent(canvas);
			}
	    
	        if (command == cmExit) {
	            destroyApp(false);
	            notifyDestroyed();
	            return;
	        }

	        if (command == cmInformation){
	        Info.getInfo();
	        }
	        if (command == cmNet) {
	        	NetMeter.NetMeterStart();
	        	}
	        if (command == cmNetmeter) {//on the event thread, so the form is shown with its choices in it
	        	display.callSerially(new Runnable() { public void run() { NetMeter.NetMeterPresenta(); } });
	        	}

	    // Runs after every command that did not return: each pass appends another logo to alert2,
	    // so alert2 grows by one image per handled command.
	    try {Image logo = Image.createImage("/icons/logofpc.png"); 
	    alert2.append(logo);
	    } catch (Exception x) {}
	    // Rereads the stored vibration flag before deciding on the 850 ms vibration.
	    RmsManager.rmsReadVibra();
	    if (bvibra == true) {
	    Display.getDisplay(this).vibrate(850);
	    }  
	    }

   	
}
