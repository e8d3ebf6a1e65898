// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class Mesh extends Node {
	Mesh(int userID) {
		this.userID = userID;
	}
}
