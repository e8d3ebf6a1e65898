// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public abstract class Object3D {
	int userID;

	Object3D[] references() {
		return new Object3D[0];
	}

	public Object3D find(int userID) {
		if (this.userID == userID) {
			return this;
		}
		Object3D[] refs = references();
		for (int i = 0; i < refs.length; i++) {
			Object3D found = refs[i].find(userID);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
