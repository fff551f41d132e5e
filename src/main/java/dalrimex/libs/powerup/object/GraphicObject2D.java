/*
 * Wraps an animation as a game object whose data starts at the given position with the animation's
 * size. It is initialised in the constructor, so the GameThread runs it from its next tick. Each
 * tick applies every modifier in the order added, passing the data and the animation as the view.
 */
package dalrimex.libs.powerup.object;

import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.graphics.DefaultAnimation;
import dalrimex.libs.powerup.modifier.Modifier;

/**
 * An animation in play, changed on every tick by its modifiers.
 */
public class GraphicObject2D extends GameObject2D {
	/**
	 * Copy-on-write, so adding modifiers while the game thread iterates the list does not disturb
	 * that tick's loop.
	 */
	private List<Modifier> modifiers = new CopyOnWriteArrayList<Modifier>();

	public GraphicObject2D(GameThread gameThread, DefaultAnimation animation, Vector2 position) {
		super(gameThread);

		init(new GameObject2DData(position.x, position.y, animation.getWidth(), animation.getHeight()), animation);
	}

	public void addModifier(Modifier... modifiers) {
		this.modifiers.addAll(Arrays.asList(modifiers));
	}

	@Override
	public void run(GameThread thread) {
		for (Modifier modifier : modifiers)
			modifier.modify(getData(), view);
	}
}
