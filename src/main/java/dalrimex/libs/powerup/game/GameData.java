package dalrimex.libs.powerup.game;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.LinkedList;

import dalrimex.libs.powerup.object.GameObject2D;

/**
 * The state of a game: the world size, its objects, the camera and whether it is finished.
 */
public class GameData {
	/**
	 * These are static, so the GameData built last sets the world size that everyone reads.
	 */
	private static float width, height;

	private LinkedList<GameObject2D> gameObjects = new LinkedList<GameObject2D>();
	private OrthographicCamera camera;
	private boolean gameStarted = false;
	/**
	 * It is volatile so that a value written on one thread is seen by the other.
	 */
	private volatile boolean gameFinished = false;

	/**
	 * @param width The world's width.
	 * @param height The world's height.
	 */
	public GameData(float width, float height) {
		GameData.width = width;
		GameData.height = height;
	}

	public static float getWidth() {
		return width;
	}

	public static float getHeight() {
		return height;
	}

	public void addGameObject(GameObject2D gameObject) {
		gameObjects.add(gameObject);
	}

	/**
	 * This returns the list itself, not a copy; changes made through it change the game's objects.
	 */
	public LinkedList<GameObject2D> getGameObjects() {
		return gameObjects;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setGameStarted(boolean gameStarted) {
		this.gameStarted = gameStarted;
	}

	public boolean getGameFinished() {
		return gameFinished;
	}

	public void setGameFinished(boolean gameFinished) {
		this.gameFinished = gameFinished;
	}
}
