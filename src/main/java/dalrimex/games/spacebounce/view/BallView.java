package dalrimex.games.spacebounce.view;

import com.badlogic.gdx.graphics.Color;

import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.graphics.StackedSprite;

/**
 * The view of a ball: copies of the ball's image stacked on one spot, one for each step of
 * intensity, drawn at an offset from the ball's position.
 */
public class BallView extends StackedSprite {
	private Color color;
	private float offsetX, offsetY;

	public BallView(Color color) {
		// The base copy sits at offset 0, and the stack's size is taken from this image.
		super(new DefaultSprite("ball.png", color), 0, 0);
		this.color = color;
	}

	/**
	 * Stacks one more copy of the image.
	 */
	public void intensify() {
		DefaultSprite sprite = new DefaultSprite("ball.png", color);
		// A new copy takes the current scale so that it matches the copies already stacked.
		sprite.setScale(getScaleX(), getScaleY());
		addSprite(sprite, 0, 0);
	}

	/**
	 * Takes one copy off the stack, never the last one.
	 */
	public void detensify() {
		// The check keeps the base copy, so detensifyCompletely leaves exactly one.
		if (sprites.size() > 1)
			sprites.remove(sprites.size() - 1);
	}

	public void detensifyCompletely() {
		while (sprites.size() > 1)
			detensify();
	}

	public int getSpriteStackSize() {
		return sprites.size();
	}

	/**
	 * The colour is kept so that copies added later by intensify match.
	 */
	public void switchColor(Color color) {
		this.color = color;
		for (int i = 0; i < sprites.size(); i++)
			sprites.get(i).setColor(color);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		for (int i = 0; i < sprites.size(); i++)
			sprites.get(i).setScale(scaleX, scaleY);
	}

	/**
	 * Sets how far from the position it is given the ball is drawn.
	 */
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void setPosition(float x, float y) {
		// The offset is added to every position given, so callers pass the ball's own position.
		super.setPosition(x + offsetX, y + offsetY);
	}
}
