// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
	/**
	 * Ignored, unlike JSR 184, which keeps the arrays.
	 */
	public void setPositions(VertexArray positions, float scale, float[] bias) {
	}

	public void setNormals(VertexArray normals) {
	}

	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
	}
}
