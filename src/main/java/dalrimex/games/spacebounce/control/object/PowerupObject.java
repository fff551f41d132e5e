package dalrimex.games.spacebounce.control.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

import dalrimex.games.spacebounce.control.PowerupManager;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.games.spacebounce.model.BallData;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * PowerupObject represents a powerup (and its existence on the screen). It contains
 * its sprite and its actual type of powerup, and is run in the
 * GameThread to be able to react to incoming balls.
 * 
 *
 */
public class PowerupObject extends GameObject2D {
	
	public enum PowerupType {
		PUP_BALL ("pup_ball.png");
		
		private String fileName;
		
		private PowerupType(String fileName) {
			this.fileName = fileName;
		}
		
		public String getFileName() {
			return fileName;
		}
	}
	
	private PowerupType type;
	private boolean doPower = false;
	private BallObject parentBall;
	private DefaultSprite pupSprite;
	
	/**
	 * Constructor, called by the PowerupManager instance. Places the powerup at a random position.
	 * @param gameThread The game thread the powerup runs in.
	 * @param pupType The selected powerup type
	 */
	public PowerupObject(GameThread gameThread, PowerupType pupType) {
		super(gameThread);
		
		type = pupType;
		pupSprite = new DefaultSprite(pupType.getFileName(), Color.GRAY);

		super.init(new GameObject2DData(0, 0, 24, 24), pupSprite);
		
		// Keeps powerups 20 units from the side edges and 60 units from the top and bottom, away
		// from the pad zones.
		getData().setPosition((float)(Math.random() * (GameData.getWidth() - 40) + 20), (float)(Math.random() * (GameData.getHeight() - 120) + 60));
	}

	/**
	 * Checks if any incoming ball hits the powerup. Only if so, it calls the doPower function.
	 */
	@Override
	public void run(GameThread thread) {
		AppData appData = (AppData) gameThread.getGameData();
		LinkedList<BallObject> ballObjectList = appData.getBallObjects();

		for (BallObject ballObject : ballObjectList) {
			BallData ballData = (BallData) ballObject.getData();
			
			Vector2 ballPos = ballData.getPosition();
			Rectangle powerupBounds = pupSprite.getBoundingRectangle();

			// Several balls inside in one run each overwrite parentBall, so the last one wins and
			// only one effect is applied.
			if (powerupBounds.contains(ballPos)) {
				doPower(ballObject);
			}
		}
	}
	
	/**
	 * Marks the powerup to be processed in the next update.
	 * @param ballObject The ball object that initialised the powerup
	 */
	private void doPower(BallObject ballObject) {
		// The effect is only flagged here; it is applied later in update, on the render side.
		parentBall = ballObject;
		
		doPower = true;
	}
	
	/**
	 * If activated, applies the specific type of powerup and removes it from the manager.
	 */
	public void update() {

		if (doPower) {
			if (type == PowerupType.PUP_BALL) {
				
				AppData appData = (AppData) gameThread.getGameData();
				
				// The new ball copies the ball that hit the powerup, then gets the current ball
				// speed.
				BallObject ball = new BallObject(gameThread, appData, parentBall);
				ball.setSpeed(appData.getBallSpeed());
				
				appData.addBallObject(ball);
			}
			
			// doPower is not reset, relying on removal from the manager so update is not called
			// again.
			PowerupManager.getInstance().removePowerup(this);
		}

		super.update();
	}

}
