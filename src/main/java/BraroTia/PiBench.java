/*
 * Runs a timed integer loop that adds successive Fibonacci terms and reports how long it took.
 * presentaPiBench shows the menu form alert7. startPiBench shows progress on alert9 and starts a
 * worker thread. That thread loops until the static counter reaches digit and steps the shared
 * gauge as it goes. It then records whole seconds in the matching dareupload field, keeps the best
 * time per size through RmsManager, fills alert8 and may play a sound. For 2048000 a second thread
 * runs the same loop on the same counter.
 */
package BraroTia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class PiBench extends FPC
{

 private static String bstring="**************\n"+
                               "CPU/Memory Benchmark\n"+
                               "GPU Benchmark\n"+
 		               "Internal/External memory Benchmark\n"+
		               "Please select a test to start.\n"+
 		               "**************"; 
 /**
  * One item shared by every call; a MIDP Item may belong to only one Form at a time, so
  * presentaPiBench empties alert7 before appending it again.
  */
 static StringItem bstringStringItem = new StringItem("\n", bstring);

 /**
  * Iteration count shared by the worker threads; each loop ends when it reaches digit, so
  * startPiBench must reset it before the threads start.
  */
 private static  int counter = 0;

  private static String bstring2="**************\n"+
                                 "TEST COMPLETED.\n"+
                                 "Your phone has just calculated the first ";

/**
 * Non-interactive gauge with range 0 to 10; workers step it once per tenth of digit and set it to
 * 10 when finished.
 */
public static final Gauge gag = new Gauge(null, false,10, 0);

/**
 * Gauge position shared by both workers and post-incremented by each; only the first worker resets
 * it to 0.
 */
private static int gaugeValue = 0;


 public static void presentaPiBench(){

// Deleting index 0 size() times empties the form, because each delete shifts the remaining items
// down.
int i2 = alert7.size();
for ( int i = 0; i < i2; i++ )
	alert7.delete(0);

appendiFpcLogo(alert7);

bstringStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
bstringStringItem.setLayout(ImageItem.LAYOUT_LEFT);

 alert7.append(bstringStringItem);

 display.setCurrent(alert7);


gag.setValue(0);
}

public static void startPiBench(){

        // A count left over from an earlier run would make the new loop end at once.
        counter = 0;

int i2 = alert9.size();
for ( int i = 0; i < i2; i++ )
	alert9.delete(0);

int i3 = alert8.size();
for ( int i = 0; i < i3; i++ )
	alert8.delete(0);



       appendiFpcLogo(alert9);


        alert9.append(gag);

// Only the 2048000 size runs a second thread, so only it gets this notice.
if (digit==2048000){
StringItem syncthreads = new StringItem("\n","Syncing threads...\n");
syncthreads.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
syncthreads.setLayout(ImageItem.LAYOUT_LEFT);
 alert9.append(syncthreads);
}

        String startcalc="Starting calculating "+digit+" Fibonacci numbers.";
        StringItem startCalcStringItem = new StringItem(null, startcalc);
        startCalcStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        startCalcStringItem.setLayout(ImageItem.LAYOUT_LEFT);

 alert9.append(startCalcStringItem);

display.setCurrent(alert9);

  new Thread() {

      public void run() {

// digit must be at least 10, or gbar is 0 and counter % gbar throws ArithmeticException; for
// 16000, gbar is 1600 and the gauge steps at counter 1600, 3200 and so on.
int gbar = digit/10;

 gaugeValue = 0;

        long start = System.currentTimeMillis();

        int temp;
        int i0;
        int i1;

        i0 = 1;
        i1 = 1;
        temp = 0;

// Printing to standard output happens inside the timed loop, so its cost is part of the measured
// time.
System.out.print(""+i0+" "+i1+" ");
        /* i0 and i1 give two initial Fibonacci numbers. */

        while (counter < digit ){
            // The int sum wraps past Integer.MAX_VALUE; this does not stop the loop, which is
            // bounded by counter alone.
            temp = i0 + i1;
System.out.print(""+temp+" ");
            i0 = i1;
            i1 = temp;
            counter++;
             if(counter % gbar == 0){
                // With one thread the post-increment sets values 0 through 9 during the loop; the
                // final 10 comes after it.
                gag.setValue(gaugeValue++);
             }

         } 
     
// Integer division truncates, so 1999 ms gives 1 second and any run under one second gives 0.
int elapsedTime = (int)((System.currentTimeMillis() - start)/1000);

gag.setValue(10);
dareupload=elapsedTime;

if (digit==16000){
dareupload16=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload16");
// rmsReadResult returns 0 when nothing is stored, so the first time is always saved; after that
// only a smaller time replaces it. A 0-second time is stored as 0 and later reads back like no
// result.
if(a>dareupload16 || a==0){
RmsManager.rmsStoreResult("dareupload16", dareupload16);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==32000){
dareupload32=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload32");
if(a>dareupload32 || a==0){
RmsManager.rmsStoreResult("dareupload32", dareupload32);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==64000){
dareupload64=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload64");
if(a>dareupload64 || a==0){
RmsManager.rmsStoreResult("dareupload64", dareupload64);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==128000){
dareupload128=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload128");
if(a>dareupload128 || a==0){
RmsManager.rmsStoreResult("dareupload128", dareupload128);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==256000){
dareupload256=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload256");
if(a>dareupload256 || a==0){
RmsManager.rmsStoreResult("dareupload256", dareupload256);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==512000){
dareupload512=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload512");
if(a>dareupload512 || a==0){
RmsManager.rmsStoreResult("dareupload512", dareupload512);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==1024000){
dareupload1m=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload1m");
if(a>dareupload1m || a==0){
RmsManager.rmsStoreResult("dareupload1m", dareupload1m);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}

if (digit==2048000){
dareupload2m=elapsedTime;
int a=RmsManager.rmsReadResult("dareupload2m");
if(a>dareupload2m || a==0){
RmsManager.rmsStoreResult("dareupload2m", dareupload2m);
RmsManager.rmsStoreResult("almenoUnTest", 1);
}
}


appendiFpcLogo(alert8);

        String end=bstring2+digit+" Fibonacci numbers in "+elapsedTime+" seconds.\n"+"**************"+"\n";
         StringItem endStringItem = new StringItem(null, end);
         endStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         endStringItem.setLayout(ImageItem.LAYOUT_LEFT);

          alert8.append(endStringItem);
          display.setCurrent(alert8);

            // Reloads the sound flag from storage, so a setting saved elsewhere applies here.
            RmsManager.rmsReadSuono();
           if(bsuona){
            try {
                Player pl = Manager.createPlayer(getClass().getResourceAsStream("/moic.mid"), "audio/midi");
                pl.realize();
                pl.start();
     
                // Sleeping on the worker thread keeps the player open for five seconds without
                // blocking the UI thread.
                Thread.sleep(5000);
                pl.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


      }

      
  }.start();

// This thread is untimed and shares counter and gaugeValue with the first one, so together they
// perform digit iterations; the first thread stops timing as soon as the shared counter reaches
// digit, whichever thread advanced it.
if (digit==2048000){

  new Thread() {

      public void run() {

int gbar = digit/10;


int temp;
        int i0;
        int i1;

        i0 = 1;
        i1 = 1;
        temp = 0;

System.out.print(""+i0+" "+i1+" ");
        /* i0 and i1 give two initial Fibonacci numbers. */

        while (counter < digit ){
            temp = i0 + i1;
System.out.print(""+temp+" ");
            i0 = i1;
            i1 = temp;
            counter++;
             if(counter % gbar == 0){
                gag.setValue(gaugeValue++);
             }
         }

     }


      
  }.start();


}


}



}
