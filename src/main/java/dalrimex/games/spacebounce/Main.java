package dalrimex.games.spacebounce;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Stage;

import dalrimex.games.spacebounce.screens.EndScreen;
import dalrimex.games.spacebounce.screens.GameScreen;
import dalrimex.games.spacebounce.screens.MainScreen;

/**
 * Main class. Keeps the stage and the current screen type.
 * Offers screen switching, also mode and difficulty mutators. 
 */

public class Main extends Game implements ApplicationListener {
	private Stage stage;
	private float difficulty;
	
	private ScreenType screenType = ScreenType.MAIN_SCREEN;

	private int mode;
	
	public enum ScreenType {
		MAIN_SCREEN, GAME_SCREEN, END_SCREEN,
	}
	
	/**
	 * Initialises the game (creates the main screen).
	 */
	public void create() {
		stage = new Stage();
		setScreen(ScreenType.MAIN_SCREEN);
	}
	
	public Stage getStage() {
		return stage;
	}
	
	/**
	 * Sets the screen
	 * @param screen
	 */
	public void setScreen(ScreenType screen) {
		// A fresh Stage is made on every switch, replacing the one from the previous screen, which
		// is disposed, so getStage() only ever returns the current screen's stage.
		stage.dispose();
		stage = new Stage();
		screenType = screen;
		
		if (screenType == ScreenType.MAIN_SCREEN)
			super.setScreen(new MainScreen(this));
		
		if (screenType == ScreenType.GAME_SCREEN) {
			// GameScreen reads mode and difficulty at construction, so setMode and setDifficulty
			// must be called before switching to GAME_SCREEN.
			super.setScreen(new GameScreen(this, mode, difficulty));
		}
		
		if (screenType == ScreenType.END_SCREEN) {
			super.setScreen(new EndScreen(this));
		}
	}
	
	/**
	 * Sets the game mode
	 * @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * Sets the game difficulty
	 * @param difficulty
	 */
	public void setDifficulty(int difficulty) {
		// The int is widened to float here; fractional difficulty is only reachable through
		// AppData.
		this.difficulty = difficulty;
	}
}
