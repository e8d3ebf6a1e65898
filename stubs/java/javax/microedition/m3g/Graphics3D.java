// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
// Only clear() paints: it fills the bound Graphics with the Background colour.
package javax.microedition.m3g;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
	public static final int DITHER = 4;
	public static final int TRUE_COLOR = 8;

	private static Graphics3D instance;
	private Graphics target;

	private Graphics3D() {
	}

	public static synchronized Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	/**
	 * These values are fixed in this stub, unlike JSR 184, where they report the implementation's
	 * own limits.
	 */
	public static Hashtable getProperties() {
		Hashtable properties = new Hashtable();
		properties.put("supportAntialiasing", Boolean.FALSE);
		properties.put("supportTrueColor", Boolean.FALSE);
		properties.put("supportDithering", Boolean.FALSE);
		properties.put("supportMipmapping", Boolean.FALSE);
		properties.put("supportPerspectiveCorrection", Boolean.FALSE);
		properties.put("supportLocalCameraLighting", Boolean.FALSE);
		properties.put("maxLights", new Integer(8));
		properties.put("maxViewportWidth", new Integer(1024));
		properties.put("maxViewportHeight", new Integer(1024));
		properties.put("maxViewportDimension", new Integer(1024));
		properties.put("maxTextureDimension", new Integer(256));
		properties.put("maxSpriteCropDimension", new Integer(256));
		properties.put("maxTransformsPerVertex", new Integer(4));
		properties.put("numTextureUnits", new Integer(1));
		return properties;
	}

	public void bindTarget(Object target) {
		bindTarget(target, true, 0);
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints) {
		this.target = (Graphics) target;
	}

	public void releaseTarget() {
		target = null;
	}

	public void clear(Background background) {
		target.setColor(background == null ? 0 : background.color & 0xFFFFFF);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void resetLights() {
	}

	/**
	 * This stub always returns 0, whereas JSR 184 returns the light's index, counting up from 0
	 * after resetLights.
	 */
	public int addLight(Light light, Transform transform) {
		return 0;
	}

	public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform) {
	}

	public void render(World world) {
	}
}
