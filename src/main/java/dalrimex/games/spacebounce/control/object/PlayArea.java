package dalrimex.games.spacebounce.control.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

import dalrimex.games.spacebounce.control.Player;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.games.spacebounce.model.BallData;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.object.GameObject2DData;

/**
 * This class represents the playground generally. It checks balls passing the
 * pads and contains the background sprite.
 * 
 *
 */
public class PlayArea extends GameObject2D {
	
	/**
	 * Only slots 2 and 3 are used; true orientation goes to 2, false to 3.
	 */
	private Player[] players = new Player[4];

	public PlayArea(GameThread gameThread, GameData gameData, String name) {
		super(gameThread);
		
		GameObject2DData areaData = new GameObject2DData();
		
		DefaultSprite backgroundSprite = new DefaultSprite(name, Color.GRAY);
		
		areaData.setSize(GameData.getWidth(), GameData.getHeight());
		areaData.setPosition(0, 0);
		
		super.init(areaData, backgroundSprite);
	}

	/**
	 * Checks if any ball went over the paddle, increases the score and
	 * creates a crack in the player's track at the exact position, where the ball went over.
	 */
	@Override
	public void run(GameThread thread) {
		AppData appData = (AppData) gameThread.getGameData();
		LinkedList<BallObject> ballObjectList = appData.getBallObjects();

		for (BallObject ballObject : ballObjectList) {
			BallData ballData = (BallData) ballObject.getData();
			Vector2 ballPos = ballData.getPosition();
			
			// A ball within 55 units of the bottom scores for the top side, is bounced and cracks
			// the bottom player's track.
			if (ballPos.y < 55){
				appData.increaseScore(true);
				ballData.bounce(BallData.BOTTOMWALL);
				
				if (players[3] != null)
					players[3].addCrack(ballPos.x);
			}

			// The same band of 55 units at the top scores for the bottom side and cracks the top
			// player's track.
			if (ballPos.y > GameData.getHeight() - 55){
				appData.increaseScore(false);
				ballData.bounce(BallData.TOPWALL);
				
				if (players[2] != null)
					players[2].addCrack(ballPos.x);
			}
		}
	}
	
	/**
	 * Adds a player to the playground, placed by its orientation, so that
	 * the run method can add cracks to its track.
	 */
	public void addPlayer(Player player) {
		boolean orientation = player.getOrientation();
		
		if (orientation)
			players[2] = player;
		
		if (!orientation)
			players[3] = player;
	}
	
}
