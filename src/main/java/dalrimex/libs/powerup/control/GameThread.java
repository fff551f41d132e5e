package dalrimex.libs.powerup.control;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dalrimex.libs.powerup.game.GameData;

/**
 * The thread of the game logic. Started on creation, it ticks about 60 times a second, running
 * every registered runnable that is initialised, in the order registered, until requestStop().
 */
public class GameThread extends Thread {
	private GameData gameData;
	/**
	 * Runnables may be registered from the render thread while the game thread ticks.
	 */
	private List<GameRunnable> runnables = new CopyOnWriteArrayList<GameRunnable>();
	private volatile boolean running = true;

	public GameThread(GameData gameData) {
		this.gameData = gameData;
		// As a daemon thread, a still-ticking thread does not keep the JVM running.
		setDaemon(true);
		// The thread starts in the constructor; runnables registered later join from the next
		// tick.
		start();
	}

	public void register(GameRunnable runnable) {
		runnables.add(runnable);
	}

	public GameData getGameData() {
		return gameData;
	}

	public void requestStop() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			tick();
			try {
				// 1000 / 60 is integer division and gives 16 ms, plus the tick's own time.
				Thread.sleep(1000 / 60);
			} catch (InterruptedException e) {
				// An interrupt ends the loop just as requestStop does.
				return;
			}
		}
	}

	/**
	 * Runs every initialised runnable once.
	 */
	public void tick() {
		// This iterates over a snapshot, so a register call made during the tick takes effect on
		// the next one.
		for (GameRunnable runnable : runnables) {
			if (runnable.isInitialised())
				runnable.run(this);
		}
	}
}
