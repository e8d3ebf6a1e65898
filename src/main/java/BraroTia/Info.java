/*
 * Builds the info screen on the shared alert3 form from FPC: it empties the form, adds a centered
 * logo and a small-font block of fixed credit text, then makes the form current on the shared
 * display. If the logo resource can't be read, the IOException is swallowed, so the form stays
 * emptied but is not shown.
 */
package BraroTia;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class Info extends FPC {
	
	private static String copyright =
	"**************\n"+
	"Copyright 2009\n"+
	"Mario Rossi\n"+
	"Luca Bianchi\n"+
	"~~~~~~~~~\n"+
	"FPC Bench ver. 3.0.3 Dimension\n"+
	"http://www.benchsoft.example\n"+
	"info@benchsoft.example  \n"+
	"+390000000000 \n"+
	"**************";
	static int zed = 0;

	private static StringItem copyrightStringItem = new StringItem(
			"\n", copyright);
	
	
	public static void getInfo() {
		// The size is read once because each delete(0) shrinks the form, so r passes remove every
		// item.
		int r = alert3.size();
		for (int x = 0; x < r; x++) {
			alert3.delete(0);
		}
		try {
			Image immaginePrincipale = Image.createImage("/icons/logodpsoftware.png");
			ImageItem imageItemPrincipale = new ImageItem(null, immaginePrincipale, ImageItem.LAYOUT_CENTER, null);
			alert3.append(imageItemPrincipale);
			copyrightStringItem.setFont(Font.getFont(
					Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));

			copyrightStringItem.setLayout(ImageItem.LAYOUT_LEFT);
			alert3.append(copyrightStringItem);
			display.setCurrent(alert3);
		} catch (IOException e) {
		}
	}
}
