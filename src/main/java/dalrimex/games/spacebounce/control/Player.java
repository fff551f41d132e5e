package dalrimex.games.spacebounce.control;

import com.badlogic.gdx.graphics.Color;

import dalrimex.games.spacebounce.control.object.PadObject;
import dalrimex.games.spacebounce.control.object.TrackObject;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;

/**
 * A player represents a user in the game. It contains everything necessary: a PadObject to control,
 * and a TrackObject, and methods to deal with them and an orientation.
 *
 */
public class Player {
	protected PadObject padObject;
	protected TrackObject trackObject; 
	private boolean orientation;
	private boolean winner = false;
	
	protected GameThread gameThread;
	
	public Player(GameThread gameThread, GameData gameData, Color color,
			boolean orientation, boolean ai) {
		this.orientation = orientation;
		this.gameThread = gameThread;
		
		padObject = new PadObject(gameThread, gameData, color, orientation, ai);
		trackObject = new TrackObject(gameThread, color, orientation);
		
		// Track is added before the pad, which may decide draw or run order in GameData.
		gameData.addGameObject(trackObject);
		gameData.addGameObject(padObject);
	}
	
	public void addCrack(float x) {
		// x is the horizontal position where a ball passed this player's edge.
		trackObject.addCrack(x);
	}
	
	public void setWinner() {
		winner = true;
	}
	
	public boolean getOrientation() {
		return orientation;
	}

	public boolean hasLost() {
		return trackObject.hasLost();
	}
}
