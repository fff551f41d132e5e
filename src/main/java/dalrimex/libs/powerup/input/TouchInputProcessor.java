/*
 * Hands libGDX input events to the registered listeners. getInstance creates the processor on
 * first use, and creating it installs it with Gdx.input. setCamera must be called before the first
 * touch arrives, because each touch is unprojected through that camera before any listener sees
 * it. Touch events count as handled whenever the processor is enabled, while a key event counts as
 * handled only if some listener says so.
 */
package dalrimex.libs.powerup.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class (being a singleton) is the input processor of the game: a new instance takes the
 * input. It hands touches, turned into world coordinates by its camera, to every TouchListener and
 * keys to every KeyListener, unless it is disabled.
 */
public class TouchInputProcessor implements InputProcessor {
	/**
	 * Built by the first getInstance call. After delete, the next call builds a fresh instance,
	 * which installs itself as the input processor again.
	 */
	private static TouchInputProcessor _instance = null;

	/**
	 * Listeners may register while an event is handed on (a key that switches the screen).
	 */
	private List<TouchListener> touchListeners = new CopyOnWriteArrayList<TouchListener>();
	private List<KeyListener> keyListeners = new CopyOnWriteArrayList<KeyListener>();
	private Camera camera;
	/**
	 * While true, every event returns false and reaches no listener.
	 */
	private boolean disabled = false;

	public static TouchInputProcessor getInstance() {
		if (_instance == null)
			_instance = new TouchInputProcessor();

		return _instance;
	}

	public static void delete() {
		_instance = null;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private TouchInputProcessor() {
		Gdx.input.setInputProcessor(this);
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setDisable(boolean disable) {
		disabled = disable;
	}

	public void register(TouchListener listener) {
		touchListeners.add(listener);
	}

	public void register(KeyListener listener) {
		keyListeners.add(listener);
	}

	/**
	 * Turns screen pixels into world coordinates with the current camera. A new vector is made per
	 * event, so a change a listener makes to it does not carry into the next event.
	 */
	private Vector3 unproject(int screenX, int screenY) {
		Vector3 vector = new Vector3(screenX, screenY, 0);
		camera.unproject(vector);
		return vector;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (disabled)
			return false;

		Vector3 vector = unproject(screenX, screenY);
		// Every touch listener gets the same vector object, in registration order, so a listener
		// that changes it changes what later listeners see.
		for (TouchListener listener : touchListeners)
			listener.touchDown(vector, pointer, button);
		// Reported as handled whenever enabled, even if no listener is registered.
		return true;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (disabled)
			return false;

		Vector3 vector = unproject(screenX, screenY);
		for (TouchListener listener : touchListeners)
			listener.touchUp(vector, pointer, button);
		return true;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (disabled)
			return false;

		Vector3 vector = unproject(screenX, screenY);
		for (TouchListener listener : touchListeners)
			listener.touchDragged(vector, pointer);
		return true;
	}

	public boolean keyDown(int keycode) {
		boolean handled = false;
		if (!disabled) {
			// Every listener is called even after one has handled the key, because |= does not
			// short-circuit. The result is true if any listener returned true.
			for (KeyListener listener : keyListeners)
				handled |= listener.keyDown(keycode);
		}
		return handled;
	}

	public boolean keyUp(int keycode) {
		boolean handled = false;
		if (!disabled) {
			for (KeyListener listener : keyListeners)
				handled |= listener.keyUp(keycode);
		}
		return handled;
	}

	public boolean keyTyped(char character) {
		boolean handled = false;
		if (!disabled) {
			for (KeyListener listener : keyListeners)
				handled |= listener.keyTyped(character);
		}
		return handled;
	}

	/**
	 * Mouse movement and scrolling are never handled.
	 */
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}
}
