package dalrimex.libs.powerup.control;

/**
 * Game logic that the GameThread runs on every tick once it is initialised.
 */
public interface GameRunnable {
	/**
	 * Called on the game thread, not the render thread.
	 */
	public void run(GameThread gameThread);

	/**
	 * While this is false, each tick skips the runnable.
	 */
	public boolean isInitialised();
}
