package dalrimex.libs.powerup.input;

import com.badlogic.gdx.math.Vector3;

/**
 * Receives touches in world coordinates from the TouchInputProcessor.
 */
public interface TouchListener {
	/**
	 * All listeners of one event share the vector given here.
	 */
	public void touchDown(Vector3 screenVector, int pointer, int button);

	public void touchUp(Vector3 screenVector, int pointer, int button);

	public void touchDragged(Vector3 screenVector, int pointer);
}
