/*
 * Shows the help screen: it empties the shared alert5 form, adds the FPC logo, appends a small
 * left-aligned text listing the benchmark features, then makes alert5 the current display.
 */
package BraroTia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public class Aiuto extends FPC {
    private static String aiutostr = "FPC Bench is a complete test tool to test performance and features:\n- CPU/Memory benchmark\n- Real time 3D graphics benchmark\n- Real time 3D graphics features test\n- NetMeter benchmark\n- Internal/external storage speed\n- Check for latest APIs\n- KVM properties discovery";
    /**
     * One static item is reused on every call, so alert5 must be emptied before it is appended
     * again.
     */
    private static StringItem aiutostrStringItem = new StringItem("\n", aiutostr);

    public static void showAiuto(){
    	 // The size is read once because each delete at index 0 shifts the rest down; deleting
    	 // index 0 that many times empties the form.
    	 int size = alert5.size();
         for(int i=0;i<size;i++){
        	 alert5.delete(0);
         }
        appendiFpcLogo(alert5);    
        aiutostrStringItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aiutostrStringItem.setLayout(Item.LAYOUT_LEFT);
        alert5.append(aiutostrStringItem);
        FPC.display.setCurrent(alert5);
    }
}
