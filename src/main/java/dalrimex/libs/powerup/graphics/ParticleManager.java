package dalrimex.libs.powerup.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class (being a singleton) keeps the particle effects in play. Effects may be added from any
 * thread; their images are loaded, and they are started, drawn and disposed, on the render thread.
 */
public class ParticleManager {
	private static ParticleManager _instance = null;

	/**
	 * This is a concurrent queue because addEffect may run on any thread; the effects list is only
	 * touched in draw.
	 */
	private Queue<ParticleEffect> pendingEffects = new ConcurrentLinkedQueue<ParticleEffect>();
	private LinkedList<ParticleEffect> effects = new LinkedList<ParticleEffect>();

	/**
	 * The instance is made on first use; delete drops it, so the next call makes a fresh one.
	 */
	public static ParticleManager getInstance() {
		if (_instance == null)
			_instance = new ParticleManager();

		return _instance;
	}

	public static void delete() {
		_instance = null;
	}

	/**
	 * Queues an effect from data/effectFile, drawn with data/imageFile in the given colour at x, y;
	 * flipped upside down for orientation true.
	 */
	public void addEffect(String effectFile, String imageFile, Color color, float x, float y,
			boolean orientation) {
		ParticleEffect effect = new ParticleEffect();
		// loadEmitters reads only the emitters' settings; the images are made later in draw, on
		// the render thread.
		effect.loadEmitters(Gdx.files.internal("data/" + effectFile));

		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setImagePath(imageFile);
			// One tint colour is used for the whole lifetime; the colour's alpha is not used.
			emitter.getTint().setColors(new float[] { color.r, color.g, color.b });
		}

		if (orientation)
			effect.flipY();

		effect.setPosition(x, y);
		pendingEffects.add(effect);
	}

	/**
	 * Starts the queued effects, draws all and disposes the finished ones.
	 */
	public void draw(SpriteBatch batch, float delta) {
		ParticleEffect effect;
		while ((effect = pendingEffects.poll()) != null) {
			for (ParticleEmitter emitter : effect.getEmitters())
				emitter.setSprite(new DefaultSprite(emitter.getImagePath(), Color.WHITE));

			effect.start();
			effects.add(effect);
		}

		Iterator<ParticleEffect> iterator = effects.iterator();
		while (iterator.hasNext()) {
			effect = iterator.next();
			// Drawing with delta also advances the effect.
			effect.draw(batch, delta);

			if (effect.isComplete()) {
				// A finished effect is disposed before it leaves the list, so it is never drawn
				// again.
				effect.dispose();
				iterator.remove();
			}
		}
	}
}
