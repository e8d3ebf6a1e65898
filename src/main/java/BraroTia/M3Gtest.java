/*
 * Runs a timed 3D frame-rate benchmark on a full-screen canvas. A timer keeps asking for repaints.
 * Each paint draws a spinning textured cube for the current test and then reads the time elapsed
 * since construction to pick the next phase: an intro image, test 1 with one light, a second intro
 * that reloads the texture, test 2 with an extra light, and finally test 3. Test 3 drops the 3D
 * objects and hands over to FPC.loadDemo2. Phases are shared through the static FPC.testNumero,
 * and the averages recorded here go into the static avgFpsTest fields.
 */
package BraroTia;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * paint both renders a frame and advances the benchmark timeline, and paint only runs when the
 * timer asks for a repaint, so nothing moves while the timer is cancelled.
 */
public class M3Gtest extends Canvas {

	Display display = null;
	
	
	/**
	 * Timer period in milliseconds; at 1 ms, repaint requests come faster than frames finish, and
	 * MIDP may merge pending requests, so rendering speed sets the frame rate.
	 */
	private long animDelay = 1;

 
  /**
   * Cube rotation in degrees; each drawTest call adds turnAngle to it.
   */
  private float iAngle=30.0f;
  
	protected Appearance iAppearance;
	
  
    private Background iBackground = new Background();
    
  private Camera iCamera;
  
  private Graphics3D iG3D;
  
  private IndexBuffer iIb;
  
protected Image iImage;
    
private Light iLight;
  
private Light iLight2;
 
protected Material iMaterial = new Material();
    

  private Timer iTimer;
  
  private  Transform iTransform = new Transform();
  
 
  private VertexBuffer iVb;
  
  private String labelFps="FPS/Avg";
  
  private boolean showLabelFlag = true;
	
  private float turnAngle = 2.0f;
  
	private boolean backgroundMusic = false;
	
	 FrameCounter fCounter;
	  
	  private int bgColor = 0x00000000;
	 
	  private float lightIntensity = 0.5f;
	  
	  /**
	   * Rotation axis for postRotate, which uses only its direction, so (1, 5, 5) need not be unit
	   * length.
	   */
	  private float xTurnAngle = 1.0f;
	  private float yTurnAngle = 5.0f;
	  private float zTurnAngle = 5.0f;
	  
	  Image test;
	  
	  /**
	   * drawTest only sets the first two averages, at the end of tests 1 and 2; they are static,
	   * so they outlive this canvas instance.
	   */
	  public static float avgFpsTest1=0;
	  public static float avgFpsTest2=0;
	
	public static float avgFpsTest3=0;
	public static float avgFpsTest4=0;
	public static float avgFpsTest5=0;
	public static float avgFpsTest6=0;
	public static float avgFpsTest7=0;
	public static float avgFpsTest8=0;
	public static int totalScore = 0;
	
	
	/**
	 * Camera z distance and x/y offset. drawTest moves them one unit per frame, z from 200 to 40
	 * and x/y from 130 to 0, and paint puts them back before test 2; the != checks stop exactly
	 * because the values start whole and fall by exactly 1.
	 */
	float dimensione=200;
	float posx=130;
	float posy=130;
  
	/**
	 * Zero point of the benchmark timeline, taken at construction; every paint measures
	 * tempoTotale from it.
	 */
	long primaDelPaint=System.currentTimeMillis();
	long dopoDelPaint;
	long tempoTotale;
	
	/**
	 * fCounter is created before startTimer, so the first repaint cannot reach a null counter.
	 */
	public M3Gtest() {
    try {
		init();
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    fCounter = new FrameCounter();
    startTimer();
  }
	
	public void paint(Graphics g) {
		
		
	    	    // Draws using the test number left by earlier paints; the timeline below may
	    	    // change it afterwards, and an intro image drawn later in the same paint covers
	    	    // this frame.
	    	    if(FPC.testNumero==1)
	    		
	    	    	drawTest(g,1);
	    	   
	    	   
	    	   if(FPC.testNumero==2)
	    		   
	    	    	drawTest(g,2);
	    	   
	    	   // Test 3 clears this canvas's references to its images and 3D objects and asks for
	    	   // garbage collection before FPC.loadDemo2 runs.
	    	   if(FPC.testNumero==3){
	    		    
	    		   test=null;
	    		   
	    		    iG3D=null;
	         
	    		    iBackground = null;

	    		    iCamera=null;

	    		    iImage=null;
	    			    
	    			    iTransform=null;
	    			  
	    		    FPC.imageTexture=null;
		    		System.gc();
	    		   
	    	    	FPC.loadDemo2();
	    		  	  
	    	   }
           
           dopoDelPaint=System.currentTimeMillis();
		    tempoTotale=dopoDelPaint-primaDelPaint;
		    
		  	   
		   // Example: at 23000 ms the fourth branch runs. At exactly 5000 ms the first branch wins
		   // because it uses <=. From 41000 ms on, no branch matches and testNumero keeps its last
		   // value.
		   if(tempoTotale<=5000){
			   // Clears statistics on every intro frame, so test 1's average counts only test 1's
			   // frames.
			   FrameCounter.removeStats();
			   drawInterTempo(g,"/icons/test1.png");
			   
			  }
			   else if((tempoTotale>5000)&&(tempoTotale<20000)){
				
				FPC.testNumero=1;
			}
			   else if((tempoTotale>=20000)&&(tempoTotale<21000)){
				   
			   // Runs on every paint in this one-second window, so the stored value comes from the
			   // last such paint.
			   avgFpsTest1=FrameCounter.calculateAverageFps();
		}	
	   else if((tempoTotale>=21000)&&(tempoTotale<25000)){
		    FrameCounter.removeStats();
		    FPC.testNumero=2;
			// The texture is reloaded and applied on every paint in this window, before test 2
			// draws; the camera reset makes test 2 repeat test 1's approach.
			FPC.loadImages("/icons/texture3.png");
			applyAppearance();
			drawInterTempo(g,"/icons/test2.png");
			dimensione=200;
			posx=130;
			posy=130;
			

		    }
	    
	    else if((tempoTotale>=25000)&&(tempoTotale<40000)){
	    	FPC.testNumero=2;
		   }
	    
	    else if((tempoTotale>=40000)&&(tempoTotale<41000)){
	       avgFpsTest2 = FrameCounter.calculateAverageFps();
	       // The next paint sees 3 and runs the test 3 block at the top.
	       FPC.testNumero=3;
	      

		 }

		
   }
	
	/**
	 * M3G leaves 2D drawing on a bound target undefined, so the FPS overlay is drawn only after
	 * releaseTarget. n == 2 adds the second light.
	 */
	private void drawTest(Graphics g, int n) {
		  
		  
			 
	  	// dimensione needs 160 frames to reach 40, and posx needs 130 to reach 0; posy moves only
	  	// together with posx.
	  	if(dimensione!=40)
	  	           dimensione--;
	  	if(posx!=0)
	            {posx--;
	             posy--;
	            }
   
  iBackground.setColor(  bgColor );
  
  iG3D.bindTarget( g , true , Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
  
  iG3D.clear(iBackground);
  
    
  // t places both the camera and the first light at the same point, so the light shines from the
  // viewer; t2 stays identity unless n == 2.
  Transform t = new Transform();
  Transform t2 = new Transform();
  t.postTranslate(posx, posy, dimensione); //posx,pos y
  if(n==2)
  	t2.postTranslate(60, 60, 40); //posx,pos y

  iG3D.setCamera(iCamera, t);
          
  iG3D.resetLights();
   
  iG3D.addLight(iLight,t);
  
  if(n==2){
  iG3D.addLight(iLight2,t2);
  }
  
  iAngle+=turnAngle;
  
  // postRotate multiplies onto the current matrix, so without this reset the rotations would pile
  // up from frame to frame.
  iTransform.setIdentity();
  
  iTransform.postRotate(iAngle, xTurnAngle, yTurnAngle, zTurnAngle);
  
  iG3D.render(iVb, iIb, iAppearance, iTransform);
  
  iG3D.releaseTarget();
  // Errors from FrameCounter.update are ignored, so the frame still finishes and the FPS string is
  // still published.
  try{
	  FrameCounter.update();
  }catch(Exception e){}
    
  FPC.instance.setAverageFpsString(fCounter.getAverageFpsString());
  
  try{
	    	fCounter.drawFps(g);
	    }catch(Exception ex){System.out.println("counter paint error");}

}
	
	/**
	 * Loads the image on every call, fills the canvas with black and centres the image. If loading
	 * fails, test keeps whatever image it already held.
	 */
	private void drawInterTempo(Graphics g,String imgPath){
		  
		  try{ 
				test=Image.createImage(imgPath);
			}catch(IOException e)
				{
					e.printStackTrace();
					
				}
				
			g.setColor(0x00000000);
			g.fillRect(0,0 ,this.getWidth(),this.getHeight());
			g.drawImage(test,this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
	}
  /**
   * M3G's Texture2D needs power-of-two image sizes. FUNC_MODULATE multiplies texels by the lit
   * white material, so the texture shows at the lighting's brightness. The Appearance refers to
   * iMaterial, so colours set after setMaterial still take effect.
   */
  protected void applyAppearance() {
	  
	   iImage = FPC.getInstance().getImageTexture();
       
       Image2D image2d = new Image2D(Image2D.RGB, iImage );
       
       Texture2D texture2D = new Texture2D(image2d);
       texture2D.setFiltering(Texture2D.FILTER_NEAREST,
                              Texture2D.FILTER_NEAREST);
       texture2D.setWrapping(Texture2D.WRAP_CLAMP,
                             Texture2D.WRAP_CLAMP);
       texture2D.setBlending(Texture2D.FUNC_MODULATE);
       
       iAppearance = new Appearance();
       iAppearance.setTexture(0, texture2D);
       iAppearance.setMaterial(iMaterial);
       
       iMaterial.setColor( Material.DIFFUSE, 0xFFFFFFFF );
       iMaterial.setColor( Material.SPECULAR, 0xFFFFFFFF );
       iMaterial.setShininess( 100.0F );
	  
  }
  
  private void init( ) throws Exception{
       
       setFullScreenMode( true );
       
       iG3D = Graphics3D.getInstance();
       
       iCamera = new Camera();
       // 60-degree vertical field of view, aspect ratio from the canvas size, and a depth range of
       // 1 to 1000.
       iCamera.setPerspective( 60.0f, ( float )getWidth() / ( float )getHeight(), 1.0f, 1000.0f );
               
       iLight = new Light();
       iLight.setColor( 0xFFFFFF );
       iLight.setIntensity( lightIntensity );
       
       iLight2 = new Light();
       iLight2.setColor( 0xFFFFFF );
       iLight2.setIntensity( lightIntensity );
       
       iAppearance = new Appearance();
       // 24 vertices: each face has its own four corners, so per-face normals give flat shading.
       // Within a face, the order v0 v1 v2 v3 forms the strip triangles (v0, v1, v2) and (v2, v1,
       // v3).
       short[] verts = new short[]
       {
         //front
         10, 10, 10,
         -10, 10, 10,
         10,-10, 10,
         -10,-10, 10,

         //back
         -10, 10,-10,
         10, 10,-10,
         -10,-10,-10,
         10,-10,-10,

         //left
         -10, 10, 10,
         -10, 10,-10,
         -10,-10, 10,
         -10,-10,-10,

         //right
         10, 10,-10,
         10, 10, 10,
         10,-10,-10,
         10,-10, 10,

         //top
         10, 10,-10,
         -10, 10,-10,
         10, 10, 10,
         -10, 10, 10,

         //bottom
         10,-10, 10,
         -10,-10, 10,
         10,-10,-10,
         -10,-10,-10,
       };
       
       // 24 vertices with 3 components of 2 bytes each (shorts); with position scale 1 below, the
       // cube spans 20 units.
       VertexArray positions = new VertexArray(verts.length / 3, 3, 2);
       positions.set(0, verts.length / 3, verts);
       
       // Each face's four vertices share one axis normal; 127 is the largest byte magnitude.
       byte[] normals = new byte[]
       {
           0, 0, (byte) 127,
           0, 0, (byte) 127,
           0, 0, (byte) 127,
           0, 0, (byte) 127,

           0, 0, (byte) -127,
           0, 0, (byte) -127,
           0, 0, (byte) -127,
           0, 0, (byte) -127,

           (byte) -127, 0, 0,
           (byte) -127, 0, 0,
           (byte) -127, 0, 0,
           (byte) -127, 0, 0,

           (byte) 127, 0, 0,
           (byte) 127, 0, 0,
           (byte) 127, 0, 0,
           (byte) 127, 0, 0,

           0, (byte) 127, 0,
           0, (byte) 127, 0,
           0, (byte) 127, 0,
           0, (byte) 127, 0,

           0, (byte) -127, 0,
           0, (byte) -127, 0,
           0, (byte) -127, 0,
           0, (byte) -127, 0
       };
       
       VertexArray normalArray = new VertexArray(normals.length / 3, 3, 1);
       normalArray.set(0, normalArray.getVertexCount(), normals);

       // Every face maps its corners to the full 0 to 1 texture square.
       short[] texCoords = new short[]
       {
         1,0,
         0,0,
         1,1,
         0,1,
         
         1,0,
         0,0,
         1,1,
         0,1,
         
         1,0,
         0,0,
         1,1,
         0,1,
         
         1,0,
         0,0,
         1,1,
         0,1,
         
         1,0,
         0,0,
         1,1,
         0,1,
         
         1,0,
         0,0,
         1,1,
         0,1,
       };
       
       VertexArray texCoordArray = new VertexArray(texCoords.length / 2, 2, 2);
       texCoordArray.set(0, texCoordArray.getVertexCount(), texCoords);

       // Six strips of four vertices with implicit indices from 0: strip k uses vertices 4k to
       // 4k+3, giving two triangles per face and twelve in total.
       int[] stripLengths = new int[]
       {
           4,4,4,
           4,4,4
       };
       
       iVb = new VertexBuffer();
       
       iVb.setPositions(positions,1f, null);
       iVb.setNormals(normalArray);
       iVb.setTexCoords(0, texCoordArray, 1, null);

       iIb = new TriangleStripArray( 0, stripLengths );
       
       // The appearance is built last and needs FPC's texture image to be loaded before this
       // canvas is constructed.
       applyAppearance();

       iBackground.setColor( bgColor );
      
  }
  
   
  /**
   * Cancelling the timer stops the benchmark; showNotify starts a new one.
   */
  protected synchronized void hideNotify(){
	  
      iTimer.cancel(); // showNotify starts a new one
	  // The interruption screen appears only before test 3 and under 39000 ms, just before test 2
	  // ends at 40000.
	  if((FPC.testNumero!=3)&&(tempoTotale<39000)){
	   
	  FrameCounter.suspend();
      
      FPC.showInterruzioneTest();
      
	  }
  }
  
  /**
   * primaDelPaint is not reset, so time spent hidden still counts toward the timeline.
   */
  protected synchronized void showNotify(){
	  
      fCounter.restore();
      startTimer();

  }
  
 	
  	protected void startTimer(){
	  if (iTimer != null) iTimer.cancel(); // the constructor's timer, when showNotify follows
	  iTimer = new Timer();
        iTimer.schedule( new MyTimerTask( this ), 0, animDelay );
  	}
	
  /**
   * run only requests a repaint; paint runs later on the UI thread.
   */
  static class MyTimerTask extends TimerTask{
	
		private final M3Gtest caller;

		MyTimerTask( M3Gtest caller ){
         
			this.caller = caller;
		}

		public synchronized void run(){
			caller.repaint();
		}
}
}
