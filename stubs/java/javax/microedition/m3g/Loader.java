// Stand-in for JSR 184 (Mobile 3D Graphics), which no registry serves: a plain renderer that draws nothing.
// The .m3g scenes are art that is not shipped: each load checks that the resource is there,
// then answers the same small scene, a World with its camera, a Mesh (user ID 1), a Light (2) and a Mesh (3).
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {
	public static Object3D[] load(String name) throws IOException {
		InputStream in = Loader.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("Resource not found: " + name);
		}
		in.close();
		World world = new World();
		Camera camera = new Camera();
		world.addChild(camera);
		world.setActiveCamera(camera);
		world.addChild(new Mesh(1));
		Light light = new Light();
		light.userID = 2;
		world.addChild(light);
		world.addChild(new Mesh(3));
		return new Object3D[] { world };
	}
}
