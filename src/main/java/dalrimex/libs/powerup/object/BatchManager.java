package dalrimex.libs.powerup.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Keeps the one SpriteBatch that everything draws into.
 */
public class BatchManager {
	private static SpriteBatch spriteBatch = null;

	public static SpriteBatch getSpriteBatch() {
		// The batch is created on first use, which must be on the thread holding the GL context.
		if (spriteBatch == null)
			spriteBatch = new SpriteBatch();

		return spriteBatch;
	}
}
