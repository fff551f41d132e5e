package dalrimex.libs.powerup.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;

/**
 * A sprite whose image is split into frames, columns by rows, played on the GameThread's time.
 */
public class DefaultAnimation extends DefaultSprite implements GameRunnable {

	/**
	 * The frame an animation rests on once its loops are played; NONE hides it.
	 */
	public enum Frame {
		FIRST_FRAME, LAST_FRAME, NONE,
	}

	private TextureRegion[] frames;
	private float secondsPerFrame;
	private float time = 0;
	private float startDelay = 0;
	private int remainingLoops = 0;
	private Frame endFrame = Frame.FIRST_FRAME;

	public DefaultAnimation(GameThread gameThread, DefaultSprite sprite, int columns, int rows,
			float secondsPerFrame) {
		super(sprite);
		this.secondsPerFrame = secondsPerFrame;

		// This is integer division. For example, 250 px across 4 columns gives 62 px frames, and
		// the 2 px left over are dropped.
		int width = sprite.getRegionWidth() / columns;
		int height = sprite.getRegionHeight() / rows;
		TextureRegion[][] split = sprite.split(width, height);

		frames = new TextureRegion[columns * rows];
		// Frames are taken row by row. For example, with 4 columns, frame 5 is row 1, column 1.
		for (int i = 0; i < frames.length; i++)
			frames[i] = split[i / columns][i % columns];

		setRegion(frames[0]);
		setSize(width, height);
		setOrigin(width / 2f, height / 2f);

		// The animation is registered here, so its time advances whether or not it is drawn.
		gameThread.register(this);
	}

	/**
	 * Plays the animation from its first frame.
	 * @param loops How often to play it, -1 for endlessly.
	 * @param endFrame The frame to rest on afterwards.
	 */
	public void setAnimateLoops(int loops, Frame endFrame) {
		this.endFrame = endFrame;
		time = 0;
		remainingLoops = loops;
	}

	public void setStartDelay(float seconds) {
		startDelay = seconds;
	}

	public int getRemainingLoops() {
		return remainingLoops;
	}

	public void run(GameThread gameThread) {
		// The step uses the render frame's delta even though this runs on the game thread.
		float delta = Gdx.graphics.getDeltaTime();

		// No loop time passes until the start delay has run out.
		if (startDelay > 0)
			startDelay -= delta;
		else if (remainingLoops != 0) {
			time += delta;

			// One loop lasts secondsPerFrame times the frame count, for example 0.1 s times 8 =
			// 0.8 s. Subtracting keeps the overshoot.
			if (time >= secondsPerFrame * frames.length) {
				time -= secondsPerFrame * frames.length;
				// -1 is never counted down, so it plays endlessly.
				if (remainingLoops > 0)
					remainingLoops--;
			}
		}
	}

	public boolean isInitialised() {
		return true;
	}

	@Override
	public void flip(boolean x, boolean y) {
		super.flip(x, y);
		// Each frame is its own region, so each must be flipped along with the base.
		for (TextureRegion frame : frames)
			frame.flip(x, y);
	}

	/**
	 * Draws the current frame; nothing while the start delay runs or once played out to NONE.
	 */
	@Override
	public void draw(SpriteBatch batch) {
		// && binds tighter than ||, so only a finished NONE animation is hidden after the delay.
		if (startDelay > 0 || remainingLoops == 0 && endFrame == Frame.NONE)
			return;

		int frame = 0;
		if (remainingLoops != 0)
			frame = Math.min((int) (time / secondsPerFrame), frames.length - 1);
		else if (endFrame == Frame.LAST_FRAME)
			frame = frames.length - 1;

		setRegion(frames[frame]);
		super.draw(batch);
	}
}
