// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
package javax.microedition.m3g;

public class VertexArray extends Object3D {
	private final int vertexCount;

	public VertexArray(int numVertices, int numComponents, int componentSize) {
		vertexCount = numVertices;
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public void set(int firstVertex, int numVertices, short[] values) {
	}

	public void set(int firstVertex, int numVertices, byte[] values) {
	}
}
