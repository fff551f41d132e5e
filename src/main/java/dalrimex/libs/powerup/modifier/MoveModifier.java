/*
 * Moves the data by a fixed step on each call, not scaled by elapsed time, so speed is in world
 * units per tick; the view is left alone.
 */
package dalrimex.libs.powerup.modifier;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * Moves an object by speed times direction on every tick.
 */
public class MoveModifier implements Modifier {
	private float speed;
	private Vector2 direction;

	public MoveModifier(float speed, Vector2 direction) {
		this.speed = speed;
		this.direction = direction;
	}

	public void modify(GameObject2DData data, Sprite view) {
		Vector2 position = data.getPosition();
		// The direction is used as given, so its length scales the step. Speed 2 with direction
		// (1, -0.5) adds (2, -1) each tick.
		data.setPosition(position.x + direction.x * speed, position.y + direction.y * speed);
	}
}
