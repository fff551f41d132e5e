/*
 * Draws and tracks one player's track strip: the lower one, or the upper one mirrored vertically
 * when orientation is true. addCrack records each hit twice, as a pending crack sprite on a stack
 * and as a count in one of ten horizontal buckets. update turns pending cracks into sprites and
 * shakes the track, while run decays the shake and bursts any bucket that passes five cracks. Once
 * more than three buckets have burst, run calls explode and sets the shared finished flag. From
 * then on run plays up to five explosion sounds and update keeps replaying the explosion
 * animations.
 */
package dalrimex.games.spacebounce.control.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;

import java.util.Stack;

import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultAnimation;
import dalrimex.libs.powerup.graphics.DefaultAnimation.Frame;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.graphics.ParticleManager;
import dalrimex.libs.powerup.graphics.StackedSprite;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.object.GameObject2DData;
import dalrimex.libs.powerup.sound.SoundManager;

public class TrackObject extends GameObject2D {

    private Sound explosionSound = Gdx.audio.newSound(Gdx.files.internal("data/explosion1.wav"));
    private Sound leakSound = Gdx.audio.newSound(Gdx.files.internal("data/leak.wav"));
    private Sound crackSound = Gdx.audio.newSound(Gdx.files.internal("data/crack.wav"));
    /**
     * Set only by explode() and read by hasLost and update; nothing here clears it.
     */
    private boolean explode = false;
    /**
     * Counts up modulo 100 once the game is finished; an explosion sound may play whenever it is
     * 0.
     */
    private int explosionTimer = 0;
    private int explosionSounds = 0;
    /**
     * Remaining shake strength: rumble() only ever raises it, and run lowers it by one per call.
     */
    private int rumble = 0;
    private boolean orientation;
    private Color color;
    private int bursts;
    /**
     * Crack count for each tenth of the screen width; -1 marks a bucket that already burst, so it
     * can never burst twice.
     */
    private float[] cracks;
    /**
     * Positions of cracks added since the last update, still waiting to become sprites.
     */
    private Stack<GameObject2DData> crackStack;
    private DefaultAnimation[] explosionAnimations;
    private StackedSprite stackedSprites;

    /**
     * Creates a new TrackObject.
     *
     * @param thread      The parent GameThread.
     * @param color       The color of the track.
     * @param orientation The orientation of the track.
     */
    public TrackObject(GameThread thread, Color color, boolean orientation) {
        super(thread);

        this.orientation = orientation;
        this.color = color;
        this.bursts = 0;
        this.cracks = new float[10];
        this.crackStack = new Stack<GameObject2DData>();

        // Each animation plays once, after a random start delay between 0 and 3, at a random spot
        // 50 to 100 px below the top edge or 0 to 50 px above the bottom.
        explosionAnimations = new DefaultAnimation[20];
        for (int i = 0; i < explosionAnimations.length; i++) {
            DefaultSprite explosionSprite = new DefaultSprite("explosion3.png", color);
            explosionSprite.setColor(this.color);
            explosionAnimations[i] = new DefaultAnimation(thread, explosionSprite, 4, 2, 0.15f);
            explosionAnimations[i].setAnimateLoops(1, Frame.NONE);
            explosionAnimations[i].setStartDelay((float) (Math.random() * 3));
            if (orientation) {
                explosionAnimations[i].setPosition((float) (Math.random() * GameData.getWidth()), GameData.getHeight() - (float) (Math.random() * 50 + 50));
            }
            if (!orientation) {
                explosionAnimations[i].setPosition((float) (Math.random() * GameData.getWidth()), (float) (Math.random() * 50));
            }
        }

        // One screen-sized composite, so the track, the power strip and later cracks are drawn and
        // shaken together.
        stackedSprites = new StackedSprite((int) GameData.getWidth(), (int) GameData.getHeight());

        if (!orientation) {
            DefaultSprite playerTrack = new DefaultSprite("track.png", color);
            playerTrack.setColor(this.color);
            playerTrack.setWidth(GameData.getWidth());
            stackedSprites.addSprite(playerTrack, 0, 0);

            DefaultAnimation powerAnimation = new DefaultAnimation(thread, new DefaultSprite("track-power.png", color), 1, 4, 0.15f);
            powerAnimation.setColor(this.color);
            powerAnimation.setAnimateLoops(-1, Frame.FIRST_FRAME);
            powerAnimation.setWidth(GameData.getWidth());
            stackedSprites.addSprite(powerAnimation, 5, 40);
        }

        if (orientation) {
            DefaultSprite enemyTrack = new DefaultSprite("track.png", color);
            enemyTrack.setColor(this.color);
            enemyTrack.setWidth(GameData.getWidth());
            stackedSprites.addSprite(enemyTrack, 0, (int) (GameData.getHeight() - 55));

            DefaultAnimation powerEnemyAnimation = new DefaultAnimation(thread, new DefaultSprite("track-power.png", color), 1, 4, 0.15f);
            powerEnemyAnimation.setAnimateLoops(-1, Frame.FIRST_FRAME);
            powerEnemyAnimation.setWidth(GameData.getWidth());
            stackedSprites.addSprite(powerEnemyAnimation, 5, (int) (GameData.getHeight() - 51));

            // Mirrors the whole stack so the upper track looks like the lower one turned upside
            // down.
            stackedSprites.flip(false, true);
        }

        init(new GameObject2DData(), stackedSprites);
    }

    /**
     * Adds a crack onto the track.
     *
     * @param x The X-position of the crack.
     */
    public void addCrack(float x) {
        playSound(crackSound);
        rumble(10);
        crackStack.push(new GameObject2DData(x, 0, 0, 0));
        // Maps x to a bucket and clamps it to 0..9; with a width of 240, x = 130 gives 10 * 130 /
        // 240 = 5.4, so bucket 5. A burst bucket stays -1.
        int pos = Math.max(Math.min((int) (cracks.length * x / GameData.getWidth()), cracks.length - 1), 0);
        if (cracks[pos] != -1) cracks[pos] += 1;
    }

    /**
     * Adds shaking to the track.
     *
     * @param intensity The intensity of the shaking.
     */
    private void rumble(int intensity) {
        // Keeps the stronger of the current and the new shake rather than adding them.
        if (rumble < intensity) rumble = intensity;
    }

    /**
     * Plays the given sound, quieter and lower for the upper track.
     *
     * @param sound     The sound to play.
     */
    private void playSound(Sound sound) {
        if (orientation) {
            SoundManager.getInstance().play(sound, 0.2f, 0.5f, 0f);
        } else {
            SoundManager.getInstance().play(sound, 0.5f, 1f, 0f);
        }
    }

    @Override
    public void run(GameThread thread) {

        if (rumble > 0) rumble--;

        if (gameThread.getGameData().getGameFinished()) {
            // Plays a sound, then restarts the timer at 10 to 29. For example, starting at 15 it
            // climbs to 99 and wraps to 0, giving 85 calls until the next sound.
            if (explosionTimer == 0 && explosionSounds < 5) {
                playSound(explosionSound);
                explosionSounds++;
                explosionTimer = (int) (Math.random() * 20 + 10);
            }

            explosionTimer = (explosionTimer + 1) % 100;
        }

        if (!gameThread.getGameData().getGameFinished()) {
            for (int i = 0; i < cracks.length; i++) {
                // Checked on every bucket, so the game ends within the same pass as the fourth
                // burst, or on the next call if bucket 9 was the one that burst.
                if (bursts > 3) {
                    rumble(60);
                    explode();
                    gameThread.getGameData().setGameFinished(true);
                }
                // The sixth crack in a bucket bursts it: strong rumble, leak sound, and a fire
                // effect at the bucket's left edge (i * width / 10).
                if (cracks[i] > 5) {
                    rumble(40);
                    playSound(leakSound);
                    if (!orientation) ParticleManager.getInstance().addEffect("fireleak.p", "explosion1.png", color, i * GameData.getWidth() / 10f, getData().getPosition().y + 42, orientation);
                    if (orientation) ParticleManager.getInstance().addEffect("fireleak.p", "explosion1.png", color, i * GameData.getWidth() / 10f, GameData.getHeight() - 45, orientation);
                    // Prevents this bucket from bursting again and from counting further cracks.
                    cracks[i] = -1;
                    bursts++;
                }
            }
        }
    }

    @Override
    public void update() {
        super.update();

        if (rumble > 0) {
            // Resets the offset first so each frame's shake replaces the last one instead of
            // drifting.
            getData().setOffset(0, 0);
            // Integer division sets the range: rumble 40 gives a random value in 0..20 minus 10,
            // so -10..10; rumble 1 gives no shake at all.
            float shakeX = (float) (Math.random() * (rumble / 2) - rumble / 4);
            float shakeY = (float) (Math.random() * (rumble / 2) - rumble / 4);
            getData().translateOffset(shakeX, shakeY);
        }

        if (crackStack.size() > 0) {
            // Drains every pending crack, so each one becomes exactly one sprite.
            do {
                GameObject2DData crackData = crackStack.pop();
                DefaultSprite crack = new DefaultSprite("crack.png", color);

                crack.setColor(color);
                // Picks one of six 9-by-18 pixel frames at x offsets 0, 9, ..., 45.
                crack.setRegion((int) (Math.random() * 6) * 9, 0, 9, 18);
                crack.setSize(9, 18);

                // The upper track flips the crack itself and places it near the top edge, matching
                // the mirrored stack.
                if (orientation) {
                    crack.flip(false, true);
                    stackedSprites.addSprite(crack, (int) crackData.getPosition().x, (int) (GameData.getHeight() - 54));
                } else {
                    stackedSprites.addSprite(crack, (int) crackData.getPosition().x, 35);
                }
            } while (crackStack.size() > 0);
        }

        if (explode) {
            for (int i = 0; i < explosionAnimations.length; i++) {
                // A finished animation is moved to a new random spot and given one or two loops
                // with a fresh delay. It is not drawn on this frame.
                if (explosionAnimations[i].getRemainingLoops() == 0) {
                    if (orientation) {
                        explosionAnimations[i].setPosition((float) (Math.random() * GameData.getWidth()), GameData.getHeight() - (float) (Math.random() * 50 + 50));
                    }
                    if (!orientation) {
                        explosionAnimations[i].setPosition((float) (Math.random() * GameData.getWidth()), (float) (Math.random() * 50 + 10));
                    }
                    explosionAnimations[i].setAnimateLoops((int) (Math.random() * 2) + 1, Frame.NONE);
                    explosionAnimations[i].setStartDelay((float) (Math.random() * 3));
                } else explosionAnimations[i].draw();
            }
        }
    }

    public void explode() {
        explode = true;
    }

    /**
     * True from the first explode() call on, which run makes when the bursts pass three.
     */
    public boolean hasLost() {
        return explode;
    }
}
