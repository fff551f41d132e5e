package dalrimex.games.spacebounce.control;

import com.badlogic.gdx.Gdx;

import dalrimex.games.spacebounce.Main;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.libs.powerup.control.GameRunnable;
import dalrimex.libs.powerup.control.GameThread;

/**
 * Controller class to control screen options like difficulty increasing over time
 */
public class GameControl implements GameRunnable {
	private float timer = 0;
	private AppData appData;
	
	public GameControl(Main parent, AppData appData) {
		this.appData = appData;
	}

	public void run(GameThread gameThread) {
		
		// The timer is reset to 0 every ten seconds, which raises the difficulty; difficulty 0
		// never increases.
		if (timer == 0) {
			if (appData.getDifficulty() != 0)
				appData.addDifficulty(0.3f);
		}
		
		timer += Gdx.graphics.getDeltaTime();
		if (timer >= 10) timer = 0;
	}

	public boolean isInitialised() {
		return true;
	}
}
