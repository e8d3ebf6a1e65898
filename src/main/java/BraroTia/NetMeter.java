/*
 * Measures mobile network speed on FPC's shared form alert11. NetMeterPresenta builds the setup
 * form with the connection type, socket or HTTP, and download/upload choices. NetMeterStart reads
 * those choices into static fields and starts one worker thread. That thread downloads a test file
 * while counting bytes, then optionally sends repeated upload requests over fresh sockets. Speeds
 * come from elapsed whole seconds, and showResults stores the best values through RmsManager.
 * Loops stop early once kill_connection is set.
 */
package BraroTia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class NetMeter extends FPC{
	
	 /**
	  * Speeds from the latest run, in Kb/sec; showResults multiplies them by 8 for kbps. Both are
	  * reset at each run's start, so a skipped test shows nothing.
	  */
	 public static long upload_test=0;
	 public static long download_test=0;
	 
		  /**
		   * Set by NetMeterStart from the chosen connection: the HTTP URL, the raw socket request,
		   * a display name, and conn_space, which is both the gauge step in bytes and the size
		   * used in the speed formula. sock_or_http is 1 for HTTP and 0 for socket; CGdown and
		   * CGupl are 1 when selected.
		   */
		  static String conn_type,sock_type,conn_name;
		  static int conn_space,sock_or_http,CGdown,CGupl=0;
	    /**
	     * Millisecond timestamps; dare first holds the elapsed milliseconds and then whole
	     * seconds.
	     */
	    static long after,before;
		  static long dare=0;
		  /**
		   * cont counts bytes received; val is the gauge value.
		   */
		  static int cont,val=0;
		  public static boolean kill_connection=false;
		  
		  private static final ChoiceGroup CGconnessione = new ChoiceGroup(null, Choice.POPUP, new String[] {"GPRS", "EDGE", "UMTS","HSDPA","HSUPA","WiFi" }, null);
		  private static final ChoiceGroup CGsocket = new ChoiceGroup(null, Choice.POPUP, new String[] {"Socket","Http"}, null);  	
          static ChoiceGroup CGuplDown= new ChoiceGroup(null, Choice.MULTIPLE , new String[] {"Download","Upload"}, null); 

		  /**
		   * Non-interactive progress gauge with a range of 0 to 100.
		   */
		  public static final Gauge gag2 = new Gauge(null, false, 100, 0);     
		
    static String avvertenza="This test could be influenced from the load of your internet connection.\nYour provider may charge for the data you are transferring.";
     
 
		  
		 public static void NetMeterPresenta(){
	
		  kill_connection=false;//when go on NetMeter for the first time off course doesn't stop connection
		  
		  int i=alert11.size();
	
		  for(int t=0;t<i;t++)
			  alert11.delete(0);
		  alert11=new Form("NetMeter");//a new form: MicroEmulator keeps the focus on the index of a deleted item
		  alert11.addCommand(cmIndietroPi);
		  alert11.setCommandListener(instance);
				 
		  appendiFpcLogo(alert11);
		  
		  alert11.addCommand(cmNet);
		  alert11.removeCommand(cmUpload);
		  alert11.append(CGconnessione);
          alert11.append(CGsocket);
          
          // Both tests are preselected each time the form is built.
          CGuplDown.setSelectedIndex(0,true);
          CGuplDown.setSelectedIndex(1,true);
          alert11.append(CGuplDown);
          
          StringItem messaggio = new StringItem("\n", avvertenza );
          messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
          messaggio.setLayout(ImageItem.LAYOUT_LEFT);
          alert11.append(messaggio);
    }

		  public static void UploadTest(String connessione){
			  
			  gag2.setValue(100);val=100;
			  StringItem messaggio = new StringItem("\n", "Uploading...\n" );
              messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
              messaggio.setLayout(ImageItem.LAYOUT_LEFT);
              alert11.append(messaggio);
              
              
              //IF I'm in high broadband I would make a longer test!!!
              int riga=15;String content_len="15000";int diviser=6;
              // riga is the number of requests and diviser the gauge step; riga times diviser is
              // 90 in every case, so the gauge falls from 100 to 10.
              if(connessione=="HSUPA"){riga=30;content_len="30000";diviser=3;}
              if(connessione=="WiFi"){riga=45;content_len="45000";diviser=2;} 
			  
              
		  try{
    		  // s is 1000 characters, and each request carries it ten times, 10000 characters plus
    		  // headers.
    		  String s="";
    		  for(int r=0;r<100;r++)//Upload file
    		  	 {
    			   s=s+"1111111111";       
    		  	 }
              
    		 
              // The timing covers opening, writing and closing every request's socket.
              NetMeter.before=System.currentTimeMillis();
              for(int j=0;j<riga;j++){
              // Once kill_connection is set, no further requests are sent.
              if(kill_connection==false){
                  String upload_url="GET /public/upload.php?data="+s+s+s+s+s+s+s+s+s+s+" HTTP/1.1"+"\nConnection: Keep-Alive"+"\nContent-Type: multipart/form-data"+"\nContent-Length: "+content_len+"\nHost: www.meter-server.example\n\n";
                  SocketConnection scon = (SocketConnection)Connector.open("socket://www.meter-server.example:1080");
                  OutputStream out = scon.openOutputStream();
                  try {
                  // outbound data
                  out.write(upload_url.getBytes());
                  val=val-diviser;gag2.setValue(val);

                  out.flush();
                  } finally {
                  // Close the connection, on a write error too
                  out.close();
                  scon.close();
                  }
              }}
              NetMeter.after=System.currentTimeMillis();
		      dare=NetMeter.after-NetMeter.before;
              gag2.setValue(0);
                  dare=Math.max(1, dare/1000);//under one second counts as one
                  // Each request counts as 10 Kb. Example: 15 requests over 5 s gives 150 / 5 = 30
                  // Kb/sec, shown as 240 kbps.
                  upload_test=(riga*10)/dare;
            	showResults();
                  
              }
    catch (SecurityException se) {
    alert11.append(se.toString());
    }
    catch (ConnectionNotFoundException cnf) {
    alert3.append("Please configure your internet connection!");display.setCurrent(alert3);
    }
    
    catch (IOException ioe) {
    System.out.println(ioe.toString());
    alert11.append(ioe.toString());
    }
    catch (ArithmeticException  e) {
    
    }
              
}

		 /**
		  * Called once per run: after the download when no upload was chosen, otherwise at the end
		  * of UploadTest.
		  */
		 public static void showResults(){
			 if(kill_connection) return;//Back stopped the test: nothing to show or keep
			 // Keeps the best value per key: a result is written only when it beats the stored
			 // one.
			 int emed=RmsManager.rmsReadResult("download_test");
			 int smed=RmsManager.rmsReadResult("upload_test");
			 if(emed<download_test)
				 RmsManager.rmsStoreResult("download_test",(int)download_test);
			 
			 if(smed<upload_test)
				 RmsManager.rmsStoreResult("upload_test",(int)upload_test);
		     
			 // Flag recording that at least one test has completed.
			 RmsManager.rmsStoreResult("almenoUnTest",1);
			 // Puts back the upload command that NetMeterStart removed when the run began.
			 alert11.addCommand(cmUpload);
       	 String risultato="TEST COMPLETED.\n";
       	 if(download_test>0)
    		 risultato=risultato+"Download speed= \n"+(download_test*8)+" kbps"+" ("+download_test+" Kb/sec transfer rate)\n";
         if(upload_test>0)
        	 risultato=risultato+"Upload speed= \n"+(upload_test*8)+" kbps"+" ("+upload_test+" Kb/sec transfer rate)\n";
       	            
                  StringItem messaggio = new StringItem("\n",  risultato);
                  messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
                  messaggio.setLayout(ImageItem.LAYOUT_LEFT);
                  alert11.append(messaggio);
                  
                
		 }
		  
		  public static void NetMeterStart(){
			  
			  int c = CGsocket.getSelectedIndex();
			  int h = CGconnessione.getSelectedIndex();
            
           if(CGuplDown.isSelected(0))
        	   CGdown=1;
            else if(!CGuplDown.isSelected(0))
        	   CGdown=0;
            
           if(CGuplDown.isSelected(1))
        	   CGupl=1;
            else if(!CGuplDown.isSelected(1))
        	   CGupl=0;
           
           // Shows an alert and starts nothing unless at least one test is selected.
           if((CGupl!=1)&&(CGdown!=1))
        	   
        	   FPC.showAlert("Please select at least one test before starting.");
           else
           {
			  int i=alert11.size();
	
		  for(int t=0;t<i;t++)
			  alert11.delete(0);
			  
	        switch (c) {
	        case 0: 	sock_or_http=0; break;
	        case 1: 	sock_or_http=1; break;
	        }
	        
	        switch (h) {
	        // Example: UMTS sets conn_space 10000, so the gauge moves every 10000 bytes and the
	        // speed is 1000 / seconds. The HSUPA case reuses the HSDPA file.
	        case 0: conn_type="http://www.meter-server.example/public/netmeter/test_GPRS.jpg";sock_type="GET /public/netmeter/test_GPRS.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="GPRS";conn_space=1540; break;
	        case 1: conn_type="http://www.meter-server.example/public/netmeter/test_EDGE.jpg";sock_type="GET /public/netmeter/test_EDGE.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="EDGE";conn_space=3260; break;
	        case 2: conn_type="http://www.meter-server.example/public/netmeter/test_UMTS.jpg";sock_type="GET /public/netmeter/test_UMTS.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="UMTS";conn_space=10000; break;
	        case 3: conn_type="http://www.meter-server.example/public/netmeter/test_HSDPA.jpg";sock_type="GET /public/netmeter/test_HSDPA.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="HSDPA";conn_space=21000; break;
	        case 4: conn_type="http://www.meter-server.example/public/netmeter/test_HSDPA.jpg";sock_type="GET /public/netmeter/test_HSDPA.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="HSUPA";conn_space=21000; break;
	        case 5: conn_type="http://www.meter-server.example/public/netmeter/test_WiFi.jpg";sock_type="GET /public/netmeter/test_WiFi.jpg HTTP/1.0\nHost: www.meter-server.example\n\n";conn_name="WiFi";conn_space=56200; break;
	        }
	       
	        appendiFpcLogo(alert11);
	        StringItem messaggio = new StringItem("\n", "Starting "+conn_name+" test...\n");
            messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            messaggio.setLayout(ImageItem.LAYOUT_LEFT);
            alert11.append(messaggio);
	        alert11.append(gag2);
	        alert11.removeCommand(cmNet);//Remove Start Download for disable test while test is in progress
	        
	        alert11.removeCommand(cmUpload);//Remove Start Download for disable test while test is in progress
			
	        display.setCurrent(alert11);
			 
			 // Download and then upload run in sequence on this thread, off the caller's thread;
			 // alert11 is already shown with the gauge.
			 new Thread() {
				    public void run() {
				        
			 gag2.setValue(0);          
			 download_test=upload_test=0;//this run's speeds only
  	if(sock_or_http==1)
    {       	
             if(CGdown==1)
             {
            StringItem messaggio = new StringItem("\n", "Using Http...\nDownloading...\n");
            messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            messaggio.setLayout(ImageItem.LAYOUT_LEFT);
            alert11.append(messaggio);
            
            ContentConnection c = null;//closed in finally, on the error path too
            InputStream is = null;
           try {
             //Lettura file
               c = (ContentConnection)Connector.open(conn_type);
           
            is =c.openInputStream();
            String s="";
            String risp="111111111111111111";
               
            gag2.setValue(0);val=0;cont=0;NetMeter.after=dare=0;NetMeter.before=0;
            int ch;
            NetMeter.before=System.currentTimeMillis();
            // Reads one byte at a time until the stream ends or kill_connection is set; the timing
            // starts after the connection opens, so it covers only the body.
            while (((ch = is.read()) != -1)&(kill_connection==false)) {
            	 cont++;
            	 if(cont%conn_space==0)
                 gag2.setValue(val++);
            }
            NetMeter.after=System.currentTimeMillis();
        

            NetMeter.dare=NetMeter.after-NetMeter.before;
            dare=Math.max(1, dare/1000);//under one second counts as one
            // Example: HSDPA gives 21000 / 10 = 2100, so 7 s yields 300 Kb/sec. The formula uses
            // the nominal conn_space, not the counted bytes in cont.
            download_test=(conn_space/10)/dare;
            dare=0;
            
            if(s.length()>risp.length())
            {
                alert11.append(dare/360+"\n");
                alert11.append("Kb/sec= ");
             }
            
            is.close();
            c.close();
            
            if(CGupl==0)
            	showResults();
 
            }
            
            catch (ConnectionNotFoundException cnf) {
            	alert3.append("Please configure your internet connection!");display.setCurrent(alert3);
            }
            
             catch (IOException ioe) {
            	 System.out.println(ioe.toString());
            	 alert11.append(ioe.toString());
            } catch (ArithmeticException  e) {
            		
           } finally {
            	 try { if (is != null) is.close(); if (c != null) c.close(); } catch (IOException e) {}
           }
             }
             
             // The catches above swallow download errors, so the upload still runs when it is
             // selected.
             if(CGupl==1)
                UploadTest(conn_name);    
    }
else
{
                if(CGdown==1)
                {
			StringItem messaggio = new StringItem("\n", "Using Socket...\nDownloading...\n");
              messaggio.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
              messaggio.setLayout(ImageItem.LAYOUT_LEFT);
              alert11.append(messaggio);
	        
            SocketConnection dcon = null;          
            InputStream  in = null; 
            OutputStream oss = null;
	  
	  try {
    
	  //Creating TCP Socket Connection
          dcon = (SocketConnection)Connector.open("socket://www.meter-server.example:1080");

            in = dcon.openInputStream();
            oss = dcon.openOutputStream();
            int cc;
            gag2.setValue(0);val=0;cont=0;NetMeter.dare=NetMeter.before=NetMeter.after=0;
            
            // Sends a raw HTTP/1.0 request, so the bytes read back include the response headers.
            oss.write(sock_type.getBytes());
            oss.flush();
           // Timing starts only after the request has been sent.
           NetMeter.before=System.currentTimeMillis();
            // only count the received bytes, the content itself is not used
            while(((cc = in.read()) != -1)&&(kill_connection==false)){
                 cont++;
                 if(cont%conn_space==0)
                 gag2.setValue(val++);
            }
            NetMeter.after=System.currentTimeMillis();
            NetMeter.dare=NetMeter.after-NetMeter.before;
            dare=Math.max(1, dare/1000);//under one second counts as one
            in.close();
            oss.close();
            dcon.close();

            // Same formula as the HTTP download.
            download_test=(conn_space/10)/dare;
            if(CGupl==0)
            	showResults(); 
            
             }    
	  catch (SecurityException se) {
      		
           alert11.append(se.toString());
          
          } 
      catch (ConnectionNotFoundException cnf) {
      	alert3.append("Please configure your internet connection!");display.setCurrent(alert3);
      }
      catch (IOException ioe) {
      	System.out.println(ioe.toString());
      	alert11.append(ioe.toString());
            }
	  finally {//closed on the error path too
		  try { if (in != null) in.close(); if (oss != null) oss.close(); if (dcon != null) dcon.close(); } catch (IOException e) {}
	  }
}   
            // When upload is selected, its showResults call reports both speeds.
            if(CGupl==1)
                UploadTest(conn_name);
        }
  	}}.start();
           }}
		  
}
