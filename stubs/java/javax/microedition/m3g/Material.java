// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Material extends Object3D {
	public static final int DIFFUSE = 1024;
	public static final int SPECULAR = 4096;

	public void setColor(int target, int argb) {
	}

	public void setShininess(float shininess) {
	}
}
