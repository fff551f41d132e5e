package dalrimex.games.spacebounce.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * AI is an extension of player that has been added AI functions
 * instead of having the player being controlled by the user.
 *
 */
public class AI extends Player implements GameRunnable {

	private float timer;
	private float difficulty;
	private float randomness;

	public AI(GameThread gameThread, GameData gameData, Color color,
			boolean orientation, float difficulty) {
		super(gameThread, gameData, color, orientation, true);
		
		this.difficulty = difficulty;
		
		gameThread.register(this);
	}
	
	/**
	 * Main AI function. It decides the PadObject's position on the screen
	 * depending on the position of the ball closest to the pad, a random
	 * offset renewed every few seconds and the difficulty.
	 */
	public void run(GameThread gameThread) {
		AppData appData = (AppData)gameThread.getGameData();
		GameObject2DData padData = padObject.getData();

		LinkedList<BallObject> ballList = appData.getBallObjects();
		
		// The timer is reset to 0 every four seconds, which renews the random offset.
		if (timer == 0)
			randomness = (float)Math.random();
		
		// Search radius grows with difficulty: at difficulty 2 the pad only reacts to balls within
		// 170 units vertically.
		float nearest = 150 + difficulty * 10;
		BallObject nearestObject = null;
		for (BallObject ball : ballList) {
			Vector2 ballPos = ball.getData().getPosition();
			
			float distance = Math.abs(ballPos.y - padData.getPosition().y);
			if (distance < nearest) {
				nearest = distance;
				nearestObject = ball;
			}
		}
		
		if (nearestObject != null) {
			float begin = padData.getPosition().x;
			
			float ballX = nearestObject.getData().getPosition().x - nearestObject.getData().getSize().x / 2;
			
			// Offsets the target by 10% to 90% of the pad width, so the pad never centres the ball
			// exactly.
			float targetX = ballX - (randomness * 0.8f + 0.1f) * padData.getSize().x;
			
			// move a fraction of the way towards the target, faster on higher difficulty
			padData.setX(((targetX - begin) * (1 + difficulty / 2)) / 20 + begin);
		}
		
		timer += Gdx.graphics.getDeltaTime();
		if (timer >= 4) timer = 0;
	}
	
	public boolean isInitialised() {
		return true;
	}
}
