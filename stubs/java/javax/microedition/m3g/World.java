// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

import java.util.Vector;

public class World extends Node {
	private final Vector children = new Vector();
	private Camera activeCamera;

	void addChild(Node child) {
		children.addElement(child);
	}

	void setActiveCamera(Camera camera) {
		activeCamera = camera;
	}

	public Camera getActiveCamera() {
		return activeCamera;
	}

	Object3D[] references() {
		Object3D[] refs = new Object3D[children.size()];
		children.copyInto(refs);
		return refs;
	}
}
