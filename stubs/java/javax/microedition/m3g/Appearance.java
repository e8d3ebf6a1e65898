// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Appearance extends Object3D {
	public void setTexture(int index, Texture2D texture) {
	}

	public void setMaterial(Material material) {
	}
}
