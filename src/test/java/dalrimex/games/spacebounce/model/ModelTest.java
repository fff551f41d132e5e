/*
 * Tests the game model directly: how BallData moves, how it bounces off walls and pads, and how a
 * gravity point pulls it, then PadData's edge limits and AppData's handling of destroyed balls.
 * Most tests build plain model objects. The last one needs TestGdx.setUp and a GameThread, because
 * BallObject is built on both.
 */
package dalrimex.games.spacebounce.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;

import org.junit.Test;

import dalrimex.games.spacebounce.TestGdx;
import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.libs.powerup.control.GameThread;

/**
 * The rules of the ball's movement, the pad's edge and what is in play.
 */
public class ModelTest {

	/**
	 * Compares cosine and sine rather than the raw angles, so equal directions that differ by a
	 * whole turn still match, e.g. −π/4 and 7π/4.
	 */
	private static void assertDirection(double expected, BallData ball) {
		assertEquals(Math.cos(expected), Math.cos(ball.getAngle()), 1e-6);
		assertEquals(Math.sin(expected), Math.sin(ball.getAngle()), 1e-6);
	}

	@Test
	public void ballMovesAgainstItsAngleAndBouncesOffWallsAndPads() {
		BallData ball = new BallData(0.125);
		ball.setSpeed(2);
		ball.setPosition(100, 100);
		ball.move();
		// The expected values imply a start angle of π/4 and a step of 0.8 × speed = 1.6 taken
		// against the angle, so both coordinates drop to about 98.87.
		assertEquals(100 - 1.6 * Math.cos(Math.PI / 4), ball.getPosition().x, 1e-4);
		assertEquals(100 - 1.6 * Math.sin(Math.PI / 4), ball.getPosition().y, 1e-4);

		// Bottom and top walls negate the angle, left and right take π minus it: π/4 → −π/4 → π/4
		// → 3π/4 → π/4.
		ball.bounce(BallData.BOTTOMWALL);
		assertDirection(-Math.PI / 4, ball);
		ball.bounce(BallData.TOPWALL);
		assertDirection(Math.PI / 4, ball);
		ball.bounce(BallData.LEFTWALL);
		assertDirection(3 * Math.PI / 4, ball);
		ball.bounce(BallData.RIGHTWALL);
		assertDirection(Math.PI / 4, ball);

		// a pad sets the direction from where it was hit, as a fraction of pi
		ball.bounce(BallData.BOTTOMWALL, 0.25);
		// At the bottom wall the fraction 0.25 gives π/4, which is then negated to −π/4; at the
		// top, 0.75 gives 3π/4 unchanged.
		assertDirection(-Math.PI / 4, ball);
		ball.bounce(BallData.TOPWALL, 0.75);
		assertDirection(3 * Math.PI / 4, ball);
		assertFalse(ball.isDestroyed());
	}

	@Test
	public void aBallWithAGravPointIsPulledToItAndVanishesWhereItWouldBounce() {
		BallData ball = new BallData(0);
		ball.setSpeed(1);
		ball.setPosition(120, 100);
		ball.setGravPoint(new Vector2(120, 0));
		ball.move();
		// x stays at 120, so the ball is moved only toward the point at (120, 0), by 6.6 × 0.4 =
		// 2.64, and not by an angle step as well.
		assertEquals(new Vector2(120, 100 - 6.6f * 0.4f), ball.getPosition());

		// An unbounceable ball is destroyed wherever it would bounce, whether with a pad fraction
		// or with a plain wall; the fresh ball checks the wall case with no gravity point set.
		ball.setBounceable(false);
		ball.bounce(BallData.LEFTWALL, 0.5);
		assertTrue(ball.isDestroyed());
		ball = new BallData(0);
		ball.setBounceable(false);
		ball.bounce(BallData.BOTTOMWALL);
		assertTrue(ball.isDestroyed());
	}

	@Test
	public void aPadMovesOnlyWhileItsMiddleStaysOnTheField() {
		new AppData(0);
		PadData pad = new PadData(0, 0, 64, 64);
		// Each pair is a requested x and the expected x of this 64-wide pad: −32 and 207 put its
		// middle at 0 and 239, while −33 and 208 leave it where the previous move put it.
		float[][] moves = { { -32, -32 }, { -33, -32 }, { 207, 207 }, { 208, 207 } };
		for (float[] move : moves) {
			pad.setX(move[0]);
			assertEquals(move[1], pad.getPosition().x, 0);
		}
	}

	@Test
	public void destroyedBallsAreLeftOutOfPlay() throws Exception {
		TestGdx.setUp();
		AppData appData = new AppData(0);
		GameThread thread = new GameThread(appData);
		thread.requestStop();
		BallObject kept = new BallObject(thread, appData, Color.RED, false);
		BallObject gone = new BallObject(thread, appData, Color.BLUE, true);
		appData.addBallObject(kept);
		appData.addBallObject(gone);
		// Once removed, the ball is gone both from the ball list and from the general object list,
		// and the kept ball is still in both.
		gone.remove();
		assertEquals(Arrays.asList(kept), appData.getBallObjects());
		assertEquals(Arrays.asList(kept), appData.getGameObjects());
	}
}
