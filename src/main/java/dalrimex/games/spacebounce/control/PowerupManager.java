package dalrimex.games.spacebounce.control;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.Stack;

import dalrimex.games.spacebounce.control.object.PowerupObject;
import dalrimex.games.spacebounce.control.object.PowerupObject.PowerupType;
import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;

/**
 * This class (being a singleton) creates and removes Powerups on the screen and keeps them in a list.
 */
public class PowerupManager implements GameRunnable {
	private static PowerupManager _instance = null;
	private GameThread gameThread;
	private int timer = 0;
	
	private LinkedList<PowerupObject> powerupList;
	private Stack<PowerupType> pendingPowerupList;
	
	/**
	 * Lazily created, not thread safe; delete() must be called between games or old powerups and
	 * the old GameThread survive.
	 */
	public static PowerupManager getInstance() {
		if (_instance == null)
			_instance = new PowerupManager();
		
		return _instance;
	}
	
	/**
	 * Singleton delete function
	 */
	public static void delete() {
		_instance = null;
	}
	
	/**
	 * Constructor, initialise the lists.
	 */
	private PowerupManager() {
		powerupList = new LinkedList<PowerupObject>();
		pendingPowerupList = new Stack<PowerupType>();
	}
	
	/**
	 * Adds a new random powerup to the pending list. 
	 * @param gameThread
	 */
	public void createRandomPowerup(GameThread gameThread) {
		PowerupType[] types = PowerupType.values();
		PowerupType type = types[(int) (Math.random() * types.length)];
		
		
		pendingPowerupList.push(type);
	}
	
	/**
	 * Removes a given powerup object from the list.
	 * @param powerupObject
	 */
	public void removePowerup(PowerupObject powerupObject) {
		powerupList.remove(powerupObject);
	}
	
	/**
	 * Powerup manager's rendering. Adds all the pending powerups
	 * to the list and calls update on the powerups' GameObject2D.
	 * @param spriteBatch
	 */
	public void render(SpriteBatch spriteBatch) {
		if (gameThread != null) {
			// Size is read first because pop shrinks the stack during the loop.
			int limit = pendingPowerupList.size();
			
			for (int i = 0; i < limit; i++) {
				PowerupType type = pendingPowerupList.pop();
				PowerupObject powerup = new PowerupObject(gameThread, type);
				powerupList.add(powerup);
			}
			
			// Iterating a copy lets PowerupObject.update call removePowerup without a
			// ConcurrentModificationException.
			LinkedList<PowerupObject> list = (LinkedList<PowerupObject>) powerupList.clone();
			for (PowerupObject powerup : list) {
				powerup.update();
			}
		}
	}

	/**
	 * Counts a timer down from a randomly chosen number and then creates a new powerup. 
	 */
	public void run(GameThread gameThread) {

		// The first call only captures the thread; spawning starts on the following call.
		if (this.gameThread == null)
			this.gameThread = gameThread;
		
		else {
			if (timer == 0) {
				createRandomPowerup(gameThread);
				// Counts frames, not seconds: the next powerup arrives after 1000 to 1999 runs.
				timer = (int) (1000 * Math.random() + 1000);
			}
			timer--;
		}

	}

	
	public boolean isInitialised() {
		return true;
	}

}
