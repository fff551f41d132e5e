package dalrimex.libs.powerup.input;

/**
 * Receives keys from the TouchInputProcessor.
 */
public interface KeyListener {
	/**
	 * Return true when the key is handled; the processor ORs the answers of all listeners.
	 */
	public boolean keyDown(int keycode);

	public boolean keyUp(int keycode);

	public boolean keyTyped(char character);
}
