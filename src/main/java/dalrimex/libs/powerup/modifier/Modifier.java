package dalrimex.libs.powerup.modifier;

import com.badlogic.gdx.graphics.g2d.Sprite;

import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * Changes an object's data or view on every tick.
 */
public interface Modifier {
	/**
	 * Called on the game thread once per tick for each modifier.
	 */
	public void modify(GameObject2DData data, Sprite view);
}
