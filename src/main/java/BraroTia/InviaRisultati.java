/*
 * Lets the user send stored benchmark results and device capability details, either as one text
 * message or as an HTTP form post. displayUpload rebuilds the shared upload form with the channel
 * choice, the model, email and comment fields and an explanatory text, but only when the stored
 * value "almenoUnTest" reads 1. sendInfo clears the shared alert3 screen, records the chosen
 * channel in the static sms_or_internet, then starts a background thread. That thread reads the
 * results through RmsManager, calls SystemInfo.displayInfo, builds a payload for the channel,
 * sends it and appends progress or failure text to alert3. Neither channel sends unless the model
 * field holds at least two characters.
 */
package BraroTia;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Holds only static state and static methods, so the form items and the channel flag are shared by
 * every call and keep their contents between sends.
 */
public class InviaRisultati extends FPC {

	/**
	 * Channel chosen in sendInfo: 1 means SMS, anything else means Internet; it is written before
	 * the worker thread starts and read once inside it.
	 */
	static int sms_or_internet;
	
    /**
     * Help text shown at the bottom of the upload form.
     */
    static String strcommento = "With this menu you can send us your results." +
    		" Please send us your results and help us enlarging our database!" +
    		" Please choose if you want to send results via SMS or via Internet." +
    		" The applied SMS/Internet costs are those of yor service plan in use.";
    /**
     * Built once and re-appended by each displayUpload call after the form has been emptied.
     */
    static StringItem strcommentoStringItem = new StringItem("\n",strcommento);
    
    /**
     * Progress messages appended to alert3 in this order during an Internet send: connecting,
     * connected, all sent.
     */
    static String connserv = "Establishing connection to server......";
    static String connstabl = "Connection established.\nSending data...\n";
    static String okupl = "All data sent. Thanks! You can view it now at www.benchresults.example"+
    " in the unprocessed result section. They will be added soon to our database.\n";
    	
    static StringItem connservStringItem = new StringItem("\n",connserv);
    static StringItem connstablStringItem = new StringItem("\n",connstabl);
    static StringItem okuplStringItem = new StringItem(null,okupl);
    
    /**
     * Input fields keep what the user typed across visits to the form; maximum sizes are 20, 40
     * and 47 characters.
     */
    final static TextField modello = new TextField("Phone model", "", 20, TextField.ANY);
    final static TextField email = new TextField("Email", "", 40, TextField.ANY);
    final static TextField commento = new TextField("Short comment", "", 47, TextField.ANY);
    /**
     * Exclusive choice whose index 0 is Internet and index 1 is SMS; sendInfo maps that index
     * directly onto sms_or_internet.
     */
    final static  ChoiceGroup CGvia = new ChoiceGroup("Send via", Choice.EXCLUSIVE, new String[] {
            "Internet", "SMS"
    }, null);

 
    /**
     * Shows the upload form if at least one test has been recorded, otherwise shows an alert and
     * leaves the current screen unchanged.
     */
    public static void displayUpload() {

	      
        /*** CANCELLA GLI ITEMS ***/
        int a = upload.size();
        // Deletes index 0 once for each original item because the remaining items shift down after
        // each delete; emptying first is needed because an Item that already belongs to a Form
        // cannot be appended again.
        for (int i=0;i<a;i++)
        	upload.delete(0);
		
        // The form is only filled and shown when the stored flag equals exactly 1; any other
        // value, including a missing result, goes to the alert.
        if (RmsManager.rmsReadResult("almenoUnTest")==1) {

		/*** CREA UPLOAD ITEMS ***/
        upload.append(CGvia);
        upload.append(modello);
        upload.append(email);
        upload.append(commento);
        // Small plain left-aligned text keeps the long help paragraph compact under the input
        // fields.
        strcommentoStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        strcommentoStringItem.setLayout(Item.LAYOUT_LEFT);
        upload.append(strcommentoStringItem);
        display.setCurrent(upload);
		
		} else {
			 // The form was already emptied above, so after this alert it has no items until a
			 // later call succeeds.
			 FPC.showAlert("You must run at least one test before sending results."); 
		}
    
		

	
    }
    
    /**
     * Starts a send on the channel picked in CGvia; returns at once, and the result appears on
     * alert3 from the worker thread.
     */
    public static void sendInfo() {
    	
        /*** CANCELLA GLI ITEMS ***/
        int a = alert3.size();
        // Empties alert3 so the messages of a previous send do not pile up on this one.
        for (int i=0;i<a;i++)
        	alert3.delete(0);
    	
//aggiorno sms_or_internet IN BASE A OPZIONE SELEZIONATA
switch (CGvia.getSelectedIndex()){
// With an exclusive group one index is normally selected; if neither case matches, sms_or_internet
// keeps its previous value.
case 0: 
	sms_or_internet = 0;
	break;
case 1: 
	sms_or_internet = 1;
	break;

}
    	
// Connection setup, the send and the reply reading all run on this thread, so the user-interface
// thread is not held up by them.
new Thread(){
	public void run() {
		
	// SMS branch; any other value, including the initial 0, takes the Internet branch below.
	if(sms_or_internet == 1) {
		
		String str_modello =  modello.getString();
	// A model of fewer than two characters, such as "" or "X", skips sending and shows the error
	// alert instead.
	if (str_modello.length()>=2) {
		MessageConnection messageconnection = null;//closed in finally, after an error too
		try { 
			
//apertura messaggio
			 messageconnection = (MessageConnection) Connector.open("sms://+15550100000"); 
	         // The message object is created before any data is gathered, so a failure to open the
	         // connection goes straight to the catch block.
	         TextMessage textmessage = (TextMessage) messageconnection.newMessage(MessageConnection.TEXT_MESSAGE); 
	      
//invio sms
	    	 
	         String str_email =  email.getString();
	         String str_commento =  commento.getString();
	         
	         // Runs before any SystemInfo field below is read, so the payload is built from the
	         // values it sets.
	         SystemInfo.displayInfo(); //setta le variabili delle system info
	         
	         // alert3 becomes the current screen before the payload is built, so the user sees
	         // "Sending data..." while results are read.
	         FPC.appendiFpcLogo(FPC.alert3);
	         FPC.alert3.append("Sending data...");
	         FPC.display.setCurrent(FPC.alert3);

	      //PUNTEGGI
	         int p1test1 = RmsManager.rmsReadResult("avgFpsTest1");
	         int p1test2 = RmsManager.rmsReadResult("avgFpsTest2");
	         int p1test3 = RmsManager.rmsReadResult("avgFpsTest3");
	         int p1test4 = RmsManager.rmsReadResult("avgFpsTest4");
	         int p1test5 = RmsManager.rmsReadResult("avgFpsTest5");
	         int p1test6 = RmsManager.rmsReadResult("avgFpsTest6");
	         int p1test7 = RmsManager.rmsReadResult("avgFpsTest7");
	         int p1test8 = RmsManager.rmsReadResult("avgFpsTest8");
	         int mediatotale = RmsManager.rmsReadResult("totalScore");
	 
	        //DARE
	        int dare_upload_16 =  RmsManager.rmsReadResult("dareupload16");
	        int dare_upload_32 =  RmsManager.rmsReadResult("dareupload32");
	        int dare_upload_64 =  RmsManager.rmsReadResult("dareupload64");
	        int dare_upload_128 =  RmsManager.rmsReadResult("dareupload128");
	        int dare_upload_256 =  RmsManager.rmsReadResult("dareupload256");
	        int dare_upload_512 =  RmsManager.rmsReadResult("dareupload512");
	        int dare_upload_1m =  RmsManager.rmsReadResult("dareupload1m");
	        int dare_upload_2m =  RmsManager.rmsReadResult("dareupload2m");
	        int dare_rms_write =  RmsManager.rmsReadResult("dareRMS");
	        int dare_rms_read =  RmsManager.rmsReadResult("dareRmsRead");
	        int rms_size_bytes =  RmsManager.rmsReadResult("sizeRMS");
	        int downloadspeed = RmsManager.rmsReadResult("download_test");
	        int uploadspeed = RmsManager.rmsReadResult("upload_test");


     	//COSTRUISCI IL MESSAGGIO DA INVIARE
         	
         	String dati = "";
         	
         	// Compact tilde-separated format; for example, tests 10 to 80 in steps of 10 with
         	// total 50 and a 16k time of 12 give "3D~10~20~30~40~50~60~70~80~50~~16k:12", since
         	// the score block ends with a tilde and each time starts with one.
         	if (mediatotale>0)
         		dati = dati+"3D~"+p1test1+"~"+p1test2+"~"+p1test3+"~"+
         		p1test4+"~"+p1test5+"~"+p1test6+"~"+p1test7+"~"+p1test8+"~"+mediatotale+"~";
         	
         	if (dare_upload_16>0)
         		dati = dati+"~16k:"+dare_upload_16;
         	
         	if (dare_upload_32>0)
         		dati = dati+"~32k:"+dare_upload_32;
         	
         	if (dare_upload_64>0)
         		dati = dati+"~64k:"+dare_upload_64;
         	
         	if (dare_upload_128>0)
         		dati = dati+"~128k:"+dare_upload_128;
         	
         	if (dare_upload_256>0)
         		dati = dati+"~256k:"+dare_upload_256;
         	
         	if (dare_upload_512>0)
         		dati = dati+"~512k:"+dare_upload_512;
         	
         	if (dare_upload_1m>0)
         		dati = dati+"~1m:"+dare_upload_1m ;
         	
         	if (dare_upload_2m>0)
         		dati = dati+"~2m:"+dare_upload_2m ;
         	
         	// The newline is appended even when no score or time was added, so the first data line
         	// may be empty.
         	dati = dati+"\n";
         	
         	// The RMS line is written only when a size was stored, and then carries size, read and
         	// write values in that order.
         	if (rms_size_bytes>0)
         		dati = dati+"rms:"+rms_size_bytes+"~"+dare_rms_read +"~"+dare_rms_write+"\n";
         	
         	// Upload speed is sent only together with a positive download speed, even if it was
         	// measured alone.
         	if (downloadspeed>0)
         		dati = dati+"do:"+downloadspeed+"~"+"up:"+uploadspeed+"\n";

         	
         	// Each supported optional API adds its number and a tilde; an unsupported one adds
         	// nothing, so the receiver can only tell which are present, not their values.
         	if (!SystemInfo.touch.equals("not supported"))
         		dati = dati+"touch~";
         	
         	if (SystemInfo.jsr75!=null)
         		dati = dati+"75~";

         	if (SystemInfo.jsr82!=null)
         		dati = dati+"82~";
         	
         	if (SystemInfo.jsr118!=null)
         		dati = dati+"118~";

         	if (SystemInfo.jsr120!=null)
         		dati = dati+"120~";
         	
         	if (SystemInfo.jsr135!=null)
         		dati = dati+"135~";

         	// For this entry the platform string is appended instead of a number.
         	if (SystemInfo.jsr139!=null)
         		dati = dati+SystemInfo.platform+"~";
         	
         	if (SystemInfo.jsr172!=null)
         		dati = dati+"172~";
         	
         	if (SystemInfo.jsr177!=null)
         		dati = dati+"177~";         		
         	
         	if (SystemInfo.jsr179!=null)
         		dati = dati+"179~";
         		
         	if (SystemInfo.jsr180!=null)
         		dati = dati+"180~";
         		
         	if (SystemInfo.jsr184!=null)
         		dati = dati+"184~";
         		
         	if (SystemInfo.jsr185!=null)
         		dati = dati+"185~";
         		
         	if (SystemInfo.jsr205mms!=null)
         		dati = dati+"205~";
         	
         	if (SystemInfo.jsr209!=null)
         		dati = dati+"209~";
         	
         	if (SystemInfo.jsr211!=null)
         		dati = dati+"211~";
         	
         	if (SystemInfo.jsr226!=null)
         		dati = dati+"226~";
         	
         	if (SystemInfo.jsr229!=null)
         		dati = dati+"229~";
         	
         	if (SystemInfo.jsr234!=null)
         		dati = dati+"234~";
         	
         	if (SystemInfo.jsr238!=null)
         		dati = dati+"238~";
         	
         	if (SystemInfo.jsr239!=null)
         		dati = dati+"239~";
         	
         	if (SystemInfo.jsr248!=null)
         		dati = dati+"248~";
         	
         	if (SystemInfo.jsr248advanced!=null)
         		dati = dati+"248a~";
         	
         	if (SystemInfo.jsr256!=null)
         		dati = dati+"256~";
         	
         	if (SystemInfo.jsr257!=null)
         		dati = dati+"257~";
         	
         	if (SystemInfo.jsr280!=null)
         		dati = dati+"280~";       
         	
         	// Second line starts with ">" and lists six numeric 3D limits in fixed order, each
         	// followed by a tilde.
         	dati = dati+"\n"+">"+SystemInfo.maxLights+"~"+SystemInfo.maxSpriteCropDimension+"~"+SystemInfo.maxTextureDimension+"~"+SystemInfo.maxTransformsPerVertex+"~"+SystemInfo.maxViewportDimension+"~"+SystemInfo.numTextureUnits+"~";
         	
         	// Six single letters follow in fixed order: antialiasing, dithering, local camera
         	// lighting, mipmapping, perspective correction, true colour; "t" is written for any
         	// value whose text is not "false", so "true","false","true","true","false","true"
         	// gives "tftftt".
         	if (SystemInfo.supportAntialiasing.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";
         	
         	if (SystemInfo.supportDithering.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";

         	if (SystemInfo.supportLocalCameraLighting.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";
         	
         	if (SystemInfo.supportMipmapping.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";
         	
         	if (SystemInfo.supportPerspectiveCorrection.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";
         	
         	if (SystemInfo.supportTrueColor.toString().equals("false"))
         		dati = dati+"f";
         	else dati = dati+"t";
         	
         	// Full message: three labelled user lines, then the data lines, then profile,
         	// configuration and the two memory values joined by tildes.
         	String textmessaggio = 
         		"Model="+str_modello+"\n"+
         		"Email="+str_email+"\n"+
         	    "Comment303="+str_commento+"\n"+
         	    dati+"~"+SystemInfo.profiles+"~"+SystemInfo.conf+"~"+SystemInfo.memoria+"~"+SystemInfo.memoria2;

        // The whole payload goes out as one text message; its length depends on how many results
        // and APIs were added.
        textmessage.setPayloadText(textmessaggio); 
        messageconnection.send(textmessage); 
         
//alert conferma invio sms
        FPC.alert3.append("\nAll data sent.\nThanks!"); 
       
		} catch (Throwable s) {
			// The logo is appended again here, so after a failure midway alert3 can show it twice,
			// followed by the failure text.
			FPC.appendiFpcLogo(FPC.alert3);
			FPC.alert3.append("Can't send!");
			FPC.display.setCurrent(FPC.alert3);
		} finally {
			// Closes the message connection whether sending succeeded or failed; a close error is
			// ignored so it cannot replace the reported outcome.
			try { if (messageconnection != null) messageconnection.close(); } catch (IOException e) {}
		}
	} else { 
		// Shown for 5000 ms; alert3 is not touched in this case.
		Alert alertmodello = new Alert("Error");
    	alertmodello.setTimeout(5000);
    	alertmodello.setString("Please insert your phone's model before sending results."); 
		FPC.display.setCurrent(alertmodello);
	}
		
//UP VIA INTERNET
	} else {
		
		// Internet branch: same model check, but the email field is not read and not sent.
		String str_modello =  modello.getString();
        if (str_modello.length()>=2) {
       
		String str_commento =  commento.getString();
		 // Must run before the large text block below reads the SystemInfo fields.
		 SystemInfo.displayInfo(); //setta le variabili delle system info
		 
		 //mostra avviso up
        FPC.appendiFpcLogo(FPC.alert3);
        FPC.display.setCurrent(FPC.alert3);
       
        // alert3 is already current, so appending the "connecting" text updates the visible
        // screen.
        connservStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        connservStringItem.setLayout(Item.LAYOUT_LEFT);
        FPC.alert3.append(connservStringItem);
       
        //PUNTEGGI
        int p1test1 = RmsManager.rmsReadResult("avgFpsTest1");
        int p1test2 = RmsManager.rmsReadResult("avgFpsTest2");
        int p1test3 = RmsManager.rmsReadResult("avgFpsTest3");
        int p1test4 = RmsManager.rmsReadResult("avgFpsTest4");
        int p1test5 = RmsManager.rmsReadResult("avgFpsTest5");
        int p1test6 = RmsManager.rmsReadResult("avgFpsTest6");
        int p1test7 = RmsManager.rmsReadResult("avgFpsTest7");
        int p1test8 = RmsManager.rmsReadResult("avgFpsTest8");
        int mediatotale = RmsManager.rmsReadResult("totalScore");
        
        //DARE
        int dare_upload_16 =  RmsManager.rmsReadResult("dareupload16");
        int dare_upload_32 =  RmsManager.rmsReadResult("dareupload32");
        int dare_upload_64 =  RmsManager.rmsReadResult("dareupload64");
        int dare_upload_128 =  RmsManager.rmsReadResult("dareupload128");
        int dare_upload_256 =  RmsManager.rmsReadResult("dareupload256");
        int dare_upload_512 =  RmsManager.rmsReadResult("dareupload512");
        int dare_upload_1m =  RmsManager.rmsReadResult("dareupload1m");
        int dare_upload_2m =  RmsManager.rmsReadResult("dareupload2m");
        int dare_rms_write =  RmsManager.rmsReadResult("dareRMS");
        int dare_rms_read =  RmsManager.rmsReadResult("dareRmsRead");
        int rms_size_bytes =  RmsManager.rmsReadResult("sizeRMS");
        int downloadspeed = RmsManager.rmsReadResult("download_test");
        int uploadspeed = RmsManager.rmsReadResult("upload_test");

		
    	//COSTRUISCI IL MESSAGGIO DA INVIARE
    	
    	String dati = "";
    	
    	// Readable report where each line ends with a carriage return and an HTML break tag,
    	// starting with two blank breaks and the app name and version.
    	dati = dati+"\r<br>"+"\r<br>"+"FPC Bench 3.0.3"+"\r<br>"+"Model= "+str_modello+"\r<br>";
    	
    	// The eight render scores are listed only when the total score is positive, matching the
    	// SMS rule.
    	if (mediatotale>0)
    	dati = dati+"Render 1= "+p1test1+"\r<br>"+
    			 "Render 2= "+p1test2+"\r<br>"+
    			 "Render 3= "+p1test3+"\r<br>"+
    			 "Render 4= "+p1test4+"\r<br>"+
    			 "Render 5= "+p1test5+"\r<br>"+
    			 "Render 6= "+p1test6+"\r<br>"+
    			 "Render 7= "+p1test7+"\r<br>"+
    			 "Render 8= "+p1test8+"\r<br>"+
    			 "Total Score= "+mediatotale+"\r<br>";
    	
    	// Each time is listed only if positive and labelled in seconds; the 2M entry is labelled
    	// as a multithreaded test.
    	if (dare_upload_16>0)
    		dati = dati+"16K Digit= "+dare_upload_16+" sec"+"\r<br>";
    	
    	if (dare_upload_32>0)
    		dati = dati+"32K Digit= "+dare_upload_32+" sec"+"\r<br>";
    	
    	if (dare_upload_64>0)
    		dati = dati+"64K Digit= "+dare_upload_64+" sec"+"\r<br>";
    	
    	if (dare_upload_128>0)
    		dati = dati+"128K Digit= "+dare_upload_128+" sec"+"\r<br>";
    	
    	if (dare_upload_256>0)
    		dati = dati+"256K Digit= "+dare_upload_256+" sec"+"\r<br>";
    	
    	if (dare_upload_512>0)
    		dati = dati+"512K Digit= "+dare_upload_512+" sec"+"\r<br>";
    	
    	if (dare_upload_1m>0)
    		dati = dati+"1M Digit= "+dare_upload_1m+" sec"+"\r<br>";
    	
    	if (dare_upload_2m>0)
    		dati = dati+"2M Digit MULTI THREAD TEST= "+dare_upload_2m+" sec"+"\r<br>";

    	// Unlike the SMS payload, every capability is written with its stored value, including
    	// unsupported ones, so this block always has the same lines.
    	dati = dati+"HeapMemory= "+SystemInfo.memoria+" bytes"+"\r<br>"+
    	"FreeHeap= "+SystemInfo.memoria2+" bytes"+"\r<br>"+
    	"Profile= "+SystemInfo.profiles+"\r<br>"+
    	"Configuration= "+SystemInfo.conf+"\r<br>"+
    	"Encoding= "+SystemInfo.encoding+"\r<br>"+
    	"Platform= "+SystemInfo.platform+"\r<br>"+
    	"JVM touch support="+"\n"+SystemInfo.touch+"\r<br>"+
    	"JSR75 File/PIM API= "+SystemInfo.jsr75+"\r<br>"+
    	"JSR82 Bluetooth API= "+SystemInfo.jsr82+"\r<br>"+
    	"JSR118 Info API= "+SystemInfo.jsr118+"\r<br>"+
    	"JSR120 WMA 1 API= "+SystemInfo.jsr120+"\r<br>"+
    	"JSR135 Multimedia API= "+SystemInfo.jsr135+"\r<br>"+
    	"JSR139 cldc= "+SystemInfo.conf+"\r<br>"+
    	"JSR172 Web Services= "+SystemInfo.jsr172+"\r<br>"+
    	"JSR177 Security API= "+SystemInfo.jsr177+"\r<br>"+
    	"JSR179 Location API= "+SystemInfo.jsr179+"\r<br>"+
    	"JSR180 SIP API= "+SystemInfo.jsr180+"\r<br>"+
    	"JSR184 3D API= "+SystemInfo.jsr184+"\r<br>"+
    	"JSR185 JTWI= "+SystemInfo.jsr185+"\r<br>"+
    	"JSR205 WMA 2 API= "+SystemInfo.jsr205mms+"\r<br>"+
    	"JSR209 Advanced Graphics= "+SystemInfo.jsr209+"\r<br>"+
    	"JSR211 CHAPI= "+SystemInfo.jsr211+"\r<br>"+
    	"JSR226 2D Vector Graphics= "+SystemInfo.jsr226+"\r<br>"+
    	"JSR229 Payment API= "+SystemInfo.jsr229+"\r<br>"+
    	"JSR234 Advanced MMAPI= "+SystemInfo.jsr234+"\r<br>"+
    	"JSR238 Internationalization API= "+SystemInfo.jsr238+"\r<br>"+
    	"JSR239 binding for OpenGL ES= "+SystemInfo.jsr239+"\r<br>"+
    	"JSR248 MSA Umbrella= "+SystemInfo.jsr248+"\r<br>"+
    	"JSR248 Fully featured MSA= "+SystemInfo.jsr248advanced+"\r<br>"+
    	"JSR256 Sensor API= "+SystemInfo.jsr256+"\r<br>"+
    	"JSR257 Communication API= "+SystemInfo.jsr257+"\r<br>"+
    	"JSR280 XML API= "+SystemInfo.jsr280+"\r<br>"+
    	"Infusio EGE Platform= "+SystemInfo.ege+"\r<br>"+
    	"Nokia API= "+SystemInfo.nokiaAPI+"\r<br>"+
    	"maxLights=\n"+SystemInfo.maxLights+"\r<br>"+
    	"maxSpriteCropDimension=\n"+SystemInfo.maxSpriteCropDimension+"\r<br>"+
    	"maxTextureDimension=\n"+SystemInfo.maxTextureDimension+"\r<br>"+
    	"maxTransformsPerVertex=\n"+SystemInfo.maxTransformsPerVertex+"\r<br>"+
    	"maxViewportDimension=\n"+SystemInfo.maxViewportDimension+"\r<br>"+
    	"numTextureUnits=\n"+SystemInfo.numTextureUnits+"\r<br>"+
    	"supportAntialiasing=\n"+SystemInfo.supportAntialiasing+"\r<br>"+
    	"supportDithering=\n"+SystemInfo.supportDithering+"\r<br>"+
    	"supportLocalCameraLighting=\n"+SystemInfo.supportLocalCameraLighting+"\r<br>"+
    	"supportMipmapping=\n"+SystemInfo.supportMipmapping+"\r<br>"+
    	"supportPerspectiveCorrection=\n"+SystemInfo.supportPerspectiveCorrection+"\r<br>"+
    	"supportTrueColor=\n"+SystemInfo.supportTrueColor+"\r<br>";

    	// Speeds are listed before RMS figures here, the reverse of the SMS order.
    	if (downloadspeed>0)
    		dati = dati+"Internet Download speed= "+downloadspeed+"\r<br>"+
    					 	  "Internet Upload speed= "+uploadspeed +"\r<br>";
    	
    	if (rms_size_bytes>0)
    		dati = dati+"RMS Size= "+rms_size_bytes+"\r<br>"+
    						  "RMS Write Speed= "+dare_rms_write +"\r<br>"+
    						  "RMS Read Speed= "+dare_rms_read+"\r<br>";
    	
    	// The comment is always the last line and is added even when empty.
    	dati = dati+"Comment= "+str_commento+"\r<br>"
    	           
    	;

    	// Collects the server reply character by character; it is filled but not used afterwards.
    	String rispostaServer = "";
    	// All three resources start null so the finally block closes only what was actually
    	// opened.
    	HttpConnection hpcon = null;//closed in finally, after an error too
    	OutputStream os = null;
    	DataInputStream dis = null;
    	 try {
    		      	
    	         String url = "http://www.benchresults.example:1080/public/write.php";
    	         // The whole report is sent as the single form field "data", and its text goes
    	         // into the body as it stands.
    	         String urlParameters =  "data="+dati;
    	         hpcon =  (HttpConnection)Connector.open(url, Connector.READ_WRITE);
    	         
    	         // Request headers and method must be set before the output stream is opened,
    	         // because opening it starts the request.
    	         hpcon.setRequestProperty("CONTENT-TYPE",
    	     	    "application/x-www-form-urlencoded");
    	         
    	         hpcon.setRequestProperty("User-Agent",
    	        "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.1) Gecko/20061204 Firefox/2.0.0.1");
    	         hpcon.setRequestMethod(HttpConnection.POST);

    	         os = hpcon.openOutputStream();
    	         // getBytes uses the device's default character encoding.
    	         os.write(urlParameters.getBytes());

    	         // Opening the input stream finishes the request, so the status code is available
    	         // on the next line.
    	         dis = new DataInputStream(hpcon.openDataInputStream());
    	         // Any status other than 200 goes to the IOException handler, so the connected and
    	         // success texts are only shown for 200.
    	         if (hpcon.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException("HTTP " + hpcon.getResponseCode());
    	         
    	         connstablStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    	         connstablStringItem.setLayout(Item.LAYOUT_LEFT);
    	         FPC.alert3.append(connstablStringItem);
    	         
    	         // Reads one byte at a time until end of stream, turning each byte into one char.
    	         int ch;
    	         while ((ch = dis.read()) != -1) {
    	        	 rispostaServer += (char)ch;
    	         }
    	     
    	         System.out.println("Sent!");
    	         
    	         // Last progress item; reaching it means the whole reply was read without an
    	         // exception.
    	         okuplStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    	         okuplStringItem.setLayout(Item.LAYOUT_LEFT);
    	         FPC.alert3.append(okuplStringItem);
    	         
    	        } catch (IOException e) {
    	             // alert3 is already current, so appending the failure text is enough to show
    	             // it.
    	             e.printStackTrace();
    	             FPC.alert3.append("Can't send!");
    	        } catch (Exception e) {
    			 // Any other exception also ends with "Can't send!" and makes alert3 current
    			 // again.
    			 FPC.alert3.append("Can't send!");
    			 FPC.display.setCurrent(FPC.alert3);
    	        } finally {
    	         // Output stream, connection and input stream are closed in that order; one
    	         // failing close skips the closes after it, and its error is ignored.
    	         try {
    	         if (os != null) os.close();
    	         if (hpcon != null) hpcon.close();
    	         if (dis != null) dis.close();
    	         } catch (IOException e) {}
    	        }
       
      	
        } else { 
    		// Same 5000 ms model alert as the SMS branch; nothing is read or sent.
    		Alert alertmodello = new Alert("Error");
        	alertmodello.setTimeout(5000);
        	alertmodello.setString("Please insert your phone's model before sending results."); 
    		FPC.display.setCurrent(alertmodello);
    	}
		
	}
	}}.start();
        	
    }

    
   
}
