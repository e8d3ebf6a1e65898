// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Image2D extends Object3D {
	public static final int RGB = 99;

	public Image2D(int format, Object image) {
	}
}
