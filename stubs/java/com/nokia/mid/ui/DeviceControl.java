// Stand-in for the Nokia UI API's DeviceControl (a phone's backlight), which no registry serves:
// a plain device stand-in with no light to switch.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
	}
}
