package dalrimex.libs.powerup.object;

import com.badlogic.gdx.graphics.g2d.Sprite;

import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;

/**
 * An object in play: its data, the sprite that shows it, and its logic, which the GameThread runs
 * once init has been called.
 */
public abstract class GameObject2D implements GameRunnable {
	protected GameThread gameThread;

	private GameObject2DData data;
	protected Sprite view;
	private volatile boolean initialised = false;

	public GameObject2D(GameThread gameThread) {
		this.gameThread = gameThread;
		// The object is registered before init, and ticks skip it until init has run.
		gameThread.register(this);
	}

	public void init(GameObject2DData data, Sprite view) {
		this.data = data;
		this.view = view;
		// This is set last; the volatile write makes data and view visible to the game thread once
		// it sees true.
		initialised = true;
	}

	public boolean isInitialised() {
		return initialised;
	}

	public GameObject2DData getData() {
		return data;
	}

	/**
	 * Draws the view at the data's position plus offset into the shared batch.
	 */
	public void update() {
		// The data's offsets are added here, on top of any offset the view applies itself.
		view.setPosition(data.x + data.offsetX, data.y + data.offsetY);
		view.draw(BatchManager.getSpriteBatch());
	}

	/**
	 * Takes the object out of play.
	 */
	public void remove() {
		// This only marks the data as destroyed; the object stays registered with the thread.
		data.setDestroyed();
	}
}
