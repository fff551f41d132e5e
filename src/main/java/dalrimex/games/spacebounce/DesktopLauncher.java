package dalrimex.games.spacebounce;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window, portrait like a phone.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "spacebounce";
		// 480 by 800, taller than wide, keeps the window in portrait like a phone screen.
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new Main(), config);
	}
}
