// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Texture2D extends Object3D {
	public static final int FILTER_NEAREST = 210;
	public static final int WRAP_CLAMP = 240;
	public static final int FUNC_MODULATE = 227;

	public Texture2D(Image2D image) {
	}

	public void setFiltering(int levelFilter, int imageFilter) {
	}

	public void setWrapping(int wrapS, int wrapT) {
	}

	public void setBlending(int func) {
	}
}
