/*
 * Tests the engine part on its own: GameThread running its registered runnables, and
 * ParticleManager starting queued effects. The thread test first lets the thread tick by itself
 * until a latch counts down three times, then stops it and calls tick directly to check order and
 * the skip rule. The particle test queues an effect from another thread and checks that it starts
 * only when draw runs, and leaves once its time is over.
 */
package dalrimex.libs.powerup;

import static dalrimex.games.spacebounce.TestGdx.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import dalrimex.games.spacebounce.TestGdx;
import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.ParticleManager;
import dalrimex.libs.powerup.object.BatchManager;

/**
 * The game thread and the particle effects.
 */
public class EngineTest {

	/**
	 * Builds a GameRunnable whose initialised flag is fixed and whose run ignores the thread and
	 * only calls work.
	 */
	private static GameRunnable runnable(final boolean initialised, final Runnable work) {
		return new GameRunnable() {
			public void run(GameThread gameThread) {
				work.run();
			}

			public boolean isInitialised() {
				return initialised;
			}
		};
	}

	@Test
	public void theGameThreadTicksItsInitialisedRunnablesInOrderUntilStopped() throws Exception {
		final CountDownLatch ticks = new CountDownLatch(3);
		GameThread thread = new GameThread(new GameData(240, 400));
		thread.register(runnable(true, ticks::countDown));
		// The thread counts the latch down three times on its own, with no direct tick call.
		assertTrue(ticks.await(60, TimeUnit.SECONDS));
		thread.requestStop();
		thread.join(10000);
		assertFalse(thread.isAlive());

		final List<String> ran = new ArrayList<String>();
		for (final String name : new String[] { "a", "b", "c" })
			thread.register(runnable(!name.equals("b"), () -> ran.add(name)));
		// The stopped thread still runs its list on a direct tick, in registration order, skipping
		// "b", which is not initialised; the first runnable's count-down only hits an empty latch.
		thread.tick();
		assertEquals(Arrays.asList("a", "c"), ran);
	}

	@Test
	public void queuedParticleEffectsStartOnTheRenderThreadAndGoWhenFinished() throws Exception {
		TestGdx.setUp();
		final ParticleManager manager = ParticleManager.getInstance();
		// An effect added from a thread other than the render thread is only queued, so the list
		// is still empty.
		Thread gameSide = new Thread(() -> manager.addEffect("fireleak.p", "explosion1.png", Color.RED, 10, 20, true));
		gameSide.start();
		gameSide.join();
		List<?> effects = (List<?>) field(manager, "effects");
		assertTrue(effects.isEmpty());

		SpriteBatch batch = BatchManager.getSpriteBatch();
		batch.begin();
		// The first draw starts the queued effect, tinted red as [1, 0, 0]; with the final
		// argument true, the emitter's angle range lies below zero.
		manager.draw(batch, TestGdx.FRAME_TIME);
		assertEquals(1, effects.size());
		ParticleEmitter emitter = ((ParticleEffect) effects.get(0)).getEmitters().get(0);
		assertArrayEquals(new float[] { 1, 0, 0 }, emitter.getTint().getColors(), 0);
		assertTrue(emitter.getAngle().getHighMax() < 0);
		// Thirty draws of 0.1 s, three seconds in all, finish the effect, and draw then removes
		// it.
		for (int i = 0; i < 30; i++)
			manager.draw(batch, 0.1f);
		batch.end();
		assertTrue(effects.isEmpty());
		ParticleManager.delete();
	}
}
