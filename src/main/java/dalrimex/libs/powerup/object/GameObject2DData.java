/*
 * Holds a game object's geometry, which modifiers change and GameObject2D.update reads to draw the
 * view at position plus offset. The getters return new vectors, so changing one leaves the data as
 * it is. Only the destroyed flag is volatile, so a remove on one thread is seen by another.
 */
package dalrimex.libs.powerup.object;

import com.badlogic.gdx.math.Vector2;

/**
 * Position, size and drawing offset of a game object.
 */
public class GameObject2DData {
	/**
	 * Protected, so subclasses and classes in this package, such as GameObject2D, read them
	 * directly.
	 */
	protected float x, y, offsetX, offsetY, width, height;
	private volatile boolean destroyed = false;

	public GameObject2DData() {
	}

	public GameObject2DData(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Vector2 getPosition() {
		return new Vector2(x, y);
	}

	public Vector2 getSize() {
		return new Vector2(width, height);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Sets how far from its position the object is drawn.
	 */
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Adds to the current offset: an offset of (3, 0) translated by (2, 5) becomes (5, 5).
	 */
	public void translateOffset(float x, float y) {
		offsetX += x;
		offsetY += y;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void setDestroyed() {
		destroyed = true;
	}
}
