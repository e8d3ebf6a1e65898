// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Transform {
	public void setIdentity() {
	}

	public void postRotate(float angle, float ax, float ay, float az) {
	}

	public void postTranslate(float tx, float ty, float tz) {
	}
}
