package dalrimex.games.spacebounce.control.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.LinkedList;

import dalrimex.games.spacebounce.model.AppData;
import dalrimex.games.spacebounce.model.BallData;
import dalrimex.games.spacebounce.model.PadData;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultAnimation;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.graphics.StackedSprite;
import dalrimex.libs.powerup.input.TouchInputProcessor;
import dalrimex.libs.powerup.input.TouchListener;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.sound.SoundManager;

/**
 * The PadObject holds the data to the paddle on the screen (so, one for each player).
 * It implements TouchListener to catch touch events to move the PadObject according
 * to the position of the finger, and gets run in the
 * GameThread (every frame) to be able to react to incoming balls.
 * 
 *
 */
public class PadObject extends GameObject2D implements TouchListener {

	private PadData padData;

	private DefaultAnimation padTopSprite;
	private DefaultSprite padBottomSprite;
	private Color color;
	private boolean orientation;

	/**
	 * Each pad loads its own sound instance.
	 */
	private Sound hitpadSound = Gdx.audio.newSound(Gdx.files
			.internal("data/hitpad.wav"));

	private StackedSprite padSprites;
	private float touchX;
	private int pointer = -1;

	public PadObject(GameThread gameThread, GameData gameData, Color color,
			boolean orientation, boolean ai) {
		super(gameThread);

		this.color = color;

		padTopSprite = new DefaultAnimation(gameThread, new DefaultSprite(
				"pad.png", color), 1, 4, 0.1f);
		padTopSprite.setColor(this.color);

		padBottomSprite = new DefaultSprite("pad-bottom.png", color);
		padBottomSprite.setColor(this.color);

		this.orientation = orientation;

		// A top pad (orientation true) sits 64 units below the top edge, a bottom pad at y 0.
		float ypos = this.orientation ? GameData.getHeight() - 64 : 0;
		int animationPosition = this.orientation ? 0 : 48;

		padSprites = new StackedSprite(padBottomSprite, 0, 0);
		padSprites.addSprite(padTopSprite, 0, animationPosition);

		padSprites.flip(false, orientation);

		padData = new PadData(0, ypos, padBottomSprite.getWidth(),
				padBottomSprite.getHeight());

		super.init(padData, padSprites);

		// AI pads do not listen to touch, so only human pads follow a finger.
		if (!ai)
			TouchInputProcessor.getInstance().register(this);
	}

	/**
	 * Plays a sound with respect to the orientation. Plays the sound quieter if
	 * the orientation is at top. Called by the run method.
	 * @param sound
	 */
	private void playSound(Sound sound) {
		if (orientation)
			SoundManager.getInstance().play(sound, 0.5f, 0.5f, 0);
		else
			SoundManager.getInstance().play(sound, 1.0f, 1.0f, 0);
	}

	/**
	 * Tests whether the PadObject collides with any ball, if so, change the
	 * ball's direction and properties.
	 */
	@Override
	public void run(GameThread thread) {
		AppData appData = (AppData) gameThread.getGameData();
		LinkedList<BallObject> ballObjectList = appData.getBallObjects();

		for (BallObject ballObject : ballObjectList) {
			BallData ballData = (BallData) ballObject.getData();

			Vector2 ballPos = ballData.getPosition();
			Rectangle padBounds = padSprites.getBoundingRectangle();

			if (padBounds.contains(ballPos)) {
				playSound(hitpadSound);
				float factor = 2;
				// Hit position across the pad, 0 at the left edge to 1 at the right.
				float angle = (ballData.getPosition().x - padBounds.x)
						/ padBounds.width;

				// With factor 2 this maps 0..1 onto 0.25..0.75, for example a centre hit 0.5 stays
				// 0.5, narrowing the rebound range.
				angle = angle / factor + 0.5f - 1 / (2 * factor);

				padTopSprite.setAnimateLoops(1,
						DefaultAnimation.Frame.FIRST_FRAME);

				if (orientation == false) {
					// The ball is placed 5 units outside the pad so the next run does not detect
					// the same hit again.
					ballData.setY(padTopSprite.getY()
							+ padTopSprite.getHeight() + 5);
					ballData.bounce(BallData.BOTTOMWALL, angle);
				}

				if (orientation == true) {
					ballData.setY(padTopSprite.getY() - 5);
					ballData.bounce(BallData.TOPWALL, angle);
				}

				// Compared by reference, so only the very same Color instance counts as the pad's
				// own.
				if (ballObject.getColor() == color) {
					ballObject.intensify(1);
				} else {
					ballObject.detensify(1);

					// An opposing ball is only claimed once it has worn down to intensity 1 or
					// less.
					if (ballData.getIntensity() <= 1) {
						ballObject.switchOrientation(orientation);
						ballObject.switchColor(color);
					}
				}
			}
		}
	}

	@Override
	public void touchDown(Vector3 screenVector, int pointer, int button) {
		Rectangle bounds = padSprites.getBoundingRectangle();
		Vector2 screenVector2 = new Vector2((int) screenVector.x,
				(int) screenVector.y);

		if (bounds.contains(screenVector2)) {
			this.pointer = pointer;
			// Stores the finger's offset within the pad so the pad does not jump to centre under
			// the finger on drag.
			touchX = screenVector.x - bounds.x;
		}
	}

	@Override
	public void touchUp(Vector3 screenVector, int pointer, int button) {
		// Only the finger that holds this pad lets go of it.
		if (this.pointer == pointer) {
			touchX = 0;
			this.pointer = -1;
		}
	}

	@Override
	public void touchDragged(Vector3 screenVector, int pointer) {
		// A touch exactly on the pad's left edge gives touchX 0 and so is ignored while dragging.
		if (touchX != 0) {
			if (this.pointer == pointer) {
				padData.setX(screenVector.x - touchX);
			}
		}
	}

}
