/*
 * Checks a track's crack and loss rules by calling it directly. The cracks array is read by
 * reflection. One test shows that each crack counts in one of ten slots chosen by its x, and that
 * a sixth crack bursts a slot without ending the game. The other shows that a fourth burst
 * finishes the game and that the explosions then stay on the field.
 */
package dalrimex.games.spacebounce.control.object;

import static dalrimex.games.spacebounce.TestGdx.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Before;
import org.junit.Test;

import dalrimex.games.spacebounce.TestGdx;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.graphics.DefaultAnimation;
import dalrimex.libs.powerup.object.BatchManager;

/**
 * The rules of a track's cracks, bursts and explosion.
 */
public class TrackObjectTest {
	private AppData appData;
	private GameThread thread;
	private TrackObject track;

	@Before
	public void setUp() throws Exception {
		TestGdx.setUp();
		// AppData serves as the thread's GameData, and its finished flag is what the tests check.
		appData = new AppData(0);
		thread = new GameThread(appData);
		// The thread starts itself in its constructor, so it is stopped and joined before the
		// track registers, leaving every tick to the test.
		thread.requestStop();
		thread.join();
		track = new TrackObject(thread, Color.RED, false);
	}

	@Test
	public void cracksCountInTheirTenthOfTheTrackAndTheSixthBurstsIt() throws Exception {
		for (float x : new float[] { -50, 239, 500, 130 })
			track.addCrack(x);
		float[] cracks = (float[]) field(track, "cracks");
		// The expected slots follow x / 24 clamped to 0..9: 239 goes to 9, 130 to 5, 500 to 9 and
		// -50 to 0, so slot 9 holds two.
		assertArrayEquals(new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 2 }, cracks, 0);

		for (int i = 0; i < 4; i++)
			track.addCrack(130);
		track.run(thread);
		assertEquals(5, cracks[5], 0);
		track.addCrack(130);
		track.run(thread);
		// After the sixth crack in slot 5, the next run turns its count into -1, and a further
		// crack leaves it at -1.
		assertEquals(-1, cracks[5], 0);
		track.addCrack(130);
		assertEquals(-1, cracks[5], 0);
		assertFalse(appData.getGameFinished());
	}

	@Test
	public void moreThanThreeBurstsEndTheGameAndExplodeTheTrackOnTheField() throws Exception {
		for (int slice = 0; slice < 4; slice++) {
			for (int i = 0; i < 6; i++)
				track.addCrack(slice * 24 + 1);
			track.run(thread);
			assertEquals(slice == 3, appData.getGameFinished());
		}
		assertTrue(track.hasLost());

		// explosions played out are started again somewhere along the track
		TestGdx.tick(thread, 300);
		// The 300 ticks of 1/60 s give the explosions five seconds. The track is then drawn once
		// between begin and end, as SpriteBatch requires, before each explosion's x must fall
		// within 0 to 240.
		SpriteBatch batch = BatchManager.getSpriteBatch();
		batch.begin();
		track.update();
		batch.end();
		for (DefaultAnimation explosion : (DefaultAnimation[]) field(track, "explosionAnimations"))
			assertTrue(explosion.getX() >= 0 && explosion.getX() < 240);
	}
}
