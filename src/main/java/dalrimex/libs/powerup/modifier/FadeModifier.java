/*
 * Sets only the view's alpha, keeping its red, green and blue, by moving linearly from one value
 * to the other as frame time adds up on each call.
 */
package dalrimex.libs.powerup.modifier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * Fades an object's view from one alpha to another over some seconds, after a delay.
 */
public class FadeModifier implements Modifier {
	private float duration, from, to, delay;
	private float time = 0;

	public FadeModifier(float duration, float from, float to, float delay) {
		this.duration = duration;
		this.from = from;
		this.to = to;
		this.delay = delay;
	}

	public void modify(GameObject2DData data, Sprite view) {
		time += Gdx.graphics.getDeltaTime();
		// Progress is clamped to 0..1. With delay 1, duration 2 and 2 s elapsed, (2 - 1) / 2 =
		// 0.5, so alpha is halfway from from to to; before the delay ends it stays at from.
		float progress = Math.min(Math.max((time - delay) / duration, 0), 1);

		Color color = view.getColor();
		view.setColor(color.r, color.g, color.b, from + (to - from) * progress);
	}
}
