package dalrimex.libs.powerup.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Sprites drawn together, each at its offset from the stack's position, later ones on top. The
 * stack's own size gives its bounding rectangle.
 */
public class StackedSprite extends Sprite {
	protected ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	/**
	 * A stack the size of its base sprite, placed at the given offset.
	 */
	public StackedSprite(DefaultSprite base, int x, int y) {
		// The cast to int drops any fractional part of the base's size.
		this((int) base.getWidth(), (int) base.getHeight());
		addSprite(base, x, y);
	}

	public StackedSprite(int width, int height) {
		setSize(width, height);
	}

	public void addSprite(Sprite sprite, int x, int y) {
		// The offset is taken from the stack's position at the time of adding; later moves arrive
		// through translate.
		sprite.setPosition(getX() + x, getY() + y);
		sprites.add(sprite);
	}

	/**
	 * Moves the stack with all its sprites (setPosition moves through here).
	 */
	@Override
	public void translate(float xAmount, float yAmount) {
		super.translate(xAmount, yAmount);
		for (Sprite sprite : sprites)
			sprite.translate(xAmount, yAmount);
	}

	/**
	 * Flips each sprite's image in place.
	 */
	@Override
	public void flip(boolean x, boolean y) {
		// The stack's own region is left unflipped; only its sprites are drawn.
		for (Sprite sprite : sprites)
			sprite.flip(x, y);
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Only the stacked sprites are drawn, never the stack's own region.
		for (Sprite sprite : sprites)
			sprite.draw(batch);
	}
}
