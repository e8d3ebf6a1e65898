/*
 * Saves app settings and benchmark scores in MIDP record stores, one store per named value, each
 * holding a single record. Writers serialize a boolean or an int with DataOutputStream and pass it
 * to rmsStoreRecord. Readers decode the record returned by rmsReadRecord. Every public method
 * catches its own exceptions: a failed read leaves a flag unchanged, and rmsReadResult returns 0.
 * showSavedResults reads every score key and lists each as a value or "not tested". resetResults
 * writes 0 to the same keys.
 */
package BraroTia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class RmsManager extends FPC
{

    // each record store holds one record; it is closed after a failed read or write too
    private static void rmsStoreRecord(String recordName, ByteArrayOutputStream dati) throws RecordStoreException
    {
        RecordStore rs = RecordStore.openRecordStore(recordName, true);
        try {
        // A new store is empty, so the first addRecord gets record ID 1 in MIDP; later saves
        // overwrite that ID and keep one record per store.
        if(rs.getNumRecords() < 1)
        rs.addRecord(dati.toByteArray(), 0, dati.size());
        else
        rs.setRecord(1, dati.toByteArray(), 0, dati.size());
        } finally {
        rs.closeRecordStore();
        }
    }

    private static byte[] rmsReadRecord(String recordName) throws RecordStoreException
    {
        // Opening without create makes a store that was never written throw
        // RecordStoreNotFoundException; the public readers catch it.
        RecordStore rs = RecordStore.openRecordStore(recordName, false);
        try {
        return rs.getRecord(1);
        } finally {
        rs.closeRecordStore();
        }
    }

    static void rmsStoreVibra(boolean b)
    {
        try {
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b1);
            // The in-memory flag is set before writing, so it changes even if saving fails.
            bvibra=b;
            d.writeBoolean(bvibra);
            
            rmsStoreRecord("game", b1);
        } catch (Exception e) {
            System.out.println("Unable to save record due to :"+e.toString());
        }
    }

     static  void rmsReadVibra() {
        try {
            byte[] b = rmsReadRecord("game");
            ByteArrayInputStream b1 = new ByteArrayInputStream(b);
            DataInputStream d = new DataInputStream(b1);
            // If the store is missing or unreadable, the exception skips this assignment and
            // bvibra keeps its previous value.
            bvibra=d.readBoolean();
            d.close();
            b1.close();
        } catch (Exception e) {
           System.out.println("Unable to load sound due to " + e);
        }
    }

    static void rmsStoreSuono(boolean b)
    {
        try {
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b1);
            bsuona=b;
            d.writeBoolean(bsuona);
            
            rmsStoreRecord("game2", b1);
        } catch (Exception e) {
            System.out.println("Unable to save record due to :"+e.toString());
        }
    }

     static  void rmsReadSuono() {
        try {
            byte[] b = rmsReadRecord("game2");
            ByteArrayInputStream b1 = new ByteArrayInputStream(b);
            DataInputStream d = new DataInputStream(b1);
            // On failure bsuona keeps its previous value; PiBench calls this just before deciding
            // whether to play its sound.
            bsuona=d.readBoolean();
            d.close();
            b1.close();
        } catch (Exception e) {
           System.out.println("Unable to load sound due to " + e);
        }
    }



static void rmsStoreResult(String recordName, int dare)
{
    try {
        ByteArrayOutputStream b1 = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b1);
        // writeInt stores four big-endian bytes, which rmsReadResult reads back with readInt.
        d.writeInt(dare);
        rmsStoreRecord(recordName, b1);
    } catch (Exception e) {
        System.out.println("Unable to save record due to :"+e.toString());
    }
}


static int rmsReadResult(String recordName)
{
    try {
        byte[] b = rmsReadRecord(recordName);
        ByteArrayInputStream b1 = new ByteArrayInputStream(b);
        DataInputStream d = new DataInputStream(b1);
        int dare=d.readInt();
        d.close();
        b1.close();
        return dare;



    } catch (Exception e) {


// A missing store, a missing record, short data and a stored zero all return 0 here. Callers treat
// 0 as "not tested", so these cases look alike to them.
return 0;
    }
}



static void showSavedResults()
{

     Form formRisultati = new Form("Saved results");
        formRisultati.addCommand(cmIndietroPi);
        formRisultati.addCommand(cmUpload);
        formRisultati.addCommand(cmReset);

        formRisultati.setCommandListener(instance);
        // The form is shown before it is filled; the items appear as they are appended.
        display.setCurrent(formRisultati);


appendiFpcLogo(formRisultati);

//3D
int s1=rmsReadResult("avgFpsTest1");
int s2=rmsReadResult("avgFpsTest2");
int s3=rmsReadResult("avgFpsTest3");
int s4=rmsReadResult("avgFpsTest4");
int s5=rmsReadResult("avgFpsTest5");
int s6=rmsReadResult("avgFpsTest6");
int s7=rmsReadResult("avgFpsTest7");
int s8=rmsReadResult("avgFpsTest8");
int mediatotale = rmsReadResult("totalScore");



String title3D="3Dimension Benchmark\n";
String str3D;

// Only totalScore decides this branch; when it is positive all eight render lines print their
// values, zeros included.
if(mediatotale>0){
str3D=title3D+
      "Render 1: "+s1+" fps\n"+
      "Render 2: "+s2+" fps\n"+
      "Render 3: "+s3+" fps\n"+
      "Render 4: "+s4+" fps\n"+
      "Render 5: "+s5+" fps\n"+
      "Render 6: "+s6+" fps\n"+
      "Render 7: "+s7+" fps\n"+
      "Render 8: "+s8+" fps\n"+
      "Total Score: "+mediatotale+"\n";
 }else{

str3D=title3D+
      "Render 1: not tested\n"+
      "Render 2: not tested\n"+
      "Render 3: not tested\n"+
      "Render 4: not tested\n"+
      "Render 5: not tested\n"+
      "Render 6: not tested\n"+
      "Render 7: not tested\n"+
      "Render 8: not tested\n"+
      "Total Score: not tested\n";


}

StringItem sti3D = new StringItem("",str3D);
sti3D.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
sti3D.setLayout(ImageItem.LAYOUT_LEFT);

formRisultati.append(sti3D);

//cpu

int s16=rmsReadResult("dareupload16");
int s32=rmsReadResult("dareupload32");
int s64=rmsReadResult("dareupload64");
int s128=rmsReadResult("dareupload128");
int s256=rmsReadResult("dareupload256");
int s512=rmsReadResult("dareupload512");
int s1m=rmsReadResult("dareupload1m");
int s2m=rmsReadResult("dareupload2m");

String titlecpu="CPU/Memory Benchmark\n";
String strcpu16, strcpu32, strcpu64, strcpu128, strcpu256, strcpu512, strcpu1m, strcpu2m;


// Each size is decided on its own, and each string extends the previous one; for example s16 = 12
// and s32 = 0 give "16k: 12 sec" followed by "32k: not tested".
if(s16>0){
strcpu16=titlecpu+
        "16k: "+s16+" sec\n";
}else{
strcpu16=titlecpu+
        "16k: not tested\n";
}

if(s32>0){
strcpu32=strcpu16+
       "32k: "+s32+" sec\n";
}else{
strcpu32=strcpu16+
        "32k: not tested\n";
}

if(s64>0){
strcpu64=strcpu32+
        "64k: "+s64+" sec\n";
}else{
strcpu64=strcpu32+
        "64k: not tested\n";
}

if(s128>0){
strcpu128=strcpu64+
      "128k: "+s128+" sec\n";
}else{
strcpu128=strcpu64+
        "128k: not tested\n";
}

if(s256>0){
strcpu256=strcpu128+
      "256k: "+s256+" sec\n";
}else{
strcpu256=strcpu128+
        "256k: not tested\n";
}

if(s512>0){
strcpu512=strcpu256+
        "512k: "+s512+" sec\n";
}else{
strcpu512=strcpu256+
        "512k: not tested\n";
}

if(s1m>0){
strcpu1m=strcpu512+
      "1M: "+s1m+" sec\n";
}else{
strcpu1m=strcpu512+
        "1M: not tested\n";
}

if(s2m>0){
strcpu2m=strcpu1m+
      "2M: "+s2m+" sec\n";
}else{
strcpu2m=strcpu1m+
        "2M: not tested\n";
}



 

 StringItem strcpurisult = new StringItem("\n\n", strcpu2m);
 strcpurisult.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
 strcpurisult.setLayout(ImageItem.LAYOUT_LEFT);

formRisultati.append(strcpurisult);



//rms

int dareRMS = rmsReadResult("dareRMS");
int dareRmsRead = rmsReadResult("dareRmsRead");
int sizeRMS = rmsReadResult("sizeRMS");



String titlerms="RMS Speedometer\n";
String strrms;

// sizeRMS alone decides; if it is positive, the read and write speeds print even when they are 0.
if(sizeRMS>0){
strrms=titlerms+
       "RMS size: "+sizeRMS+" Kb\n"+
       "RMS read speed: "+dareRmsRead+"Kb/sec\n"+
       "RMS write speed: "+dareRMS+"Kb/sec\n";

}else{
strrms=titlerms+
        "RMS size: not tested\n"+
        "RMS read speed: not tested\n"+
        "RMS write speed: not tested\n";

}


StringItem strrmsincert = new StringItem("\n\n", strrms);
strrmsincert.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
strrmsincert.setLayout(ImageItem.LAYOUT_LEFT);


formRisultati.append(strrmsincert);



//net
int download=rmsReadResult("download_test");
int upload=rmsReadResult("upload_test");

String titlenet="NetMeter\n";
String strnetd;
String strnetu;

// Download and upload are checked separately, so one can show a value while the other shows "not
// tested".
if(download>0){

strnetd=titlenet+
"Download speed: "+download+"Kb/sec\n";
}else{

strnetd=titlenet+
"Download speed: not tested\n";
}

if(upload>0){

strnetu=strnetd+
"Upload speed: "+upload+"Kb/sec\n";
}else{

strnetu=strnetd+
"Upload speed: not tested\n";
}


 StringItem strresult = new StringItem("\n\n", strnetu);
 strresult.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
 strresult.setLayout(ImageItem.LAYOUT_LEFT);

formRisultati.append(strresult);








}

static void resetResults()
{
Form delres = new Form("Saved results");
delres.addCommand(cmIndietroPi);
delres.setCommandListener(instance);	
appendiFpcLogo(delres);

// The confirmation is displayed before any record is written.
String del="Saved results has been deleted.";
 StringItem delStringItem = new StringItem("\n", del);
 delStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
 delStringItem.setLayout(ImageItem.LAYOUT_LEFT);
delres.append(delStringItem);
display.setCurrent(delres);

//3D
rmsStoreResult("almenoUnTest", 0);
rmsStoreResult("avgFpsTest1", 0);
rmsStoreResult("avgFpsTest2", 0);
rmsStoreResult("avgFpsTest3", 0);
rmsStoreResult("avgFpsTest4", 0);
rmsStoreResult("avgFpsTest5", 0);
rmsStoreResult("avgFpsTest6", 0);
rmsStoreResult("avgFpsTest7", 0);
rmsStoreResult("avgFpsTest8", 0);
rmsStoreResult("totalScore", 0);

//cpu
rmsStoreResult("dareupload16", 0);
rmsStoreResult("dareupload32", 0);
rmsStoreResult("dareupload64", 0);
rmsStoreResult("dareupload128", 0);
rmsStoreResult("dareupload256", 0);
rmsStoreResult("dareupload512", 0);
rmsStoreResult("dareupload1m", 0);
rmsStoreResult("dareupload2m", 0);

//rms
rmsStoreResult("dareRMS", 0);
rmsStoreResult("dareRmsRead", 0);
rmsStoreResult("sizeRMS", 0);


//net
rmsStoreResult("download_test", 0);
rmsStoreResult("upload_test", 0);

}

}
