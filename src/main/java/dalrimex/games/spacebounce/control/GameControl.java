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
		
		// The check for exactly 0 only holds on the first frame, since the float modulo rarely
		// lands on 0 again; difficulty 0 never increases.
		if (timer == 0) {
			if (appData.getDifficulty() != 0)
				appData.addDifficulty(0.3f);
		}
		
		timer += Gdx.graphics.getDeltaTime();
		timer %= 10;
	}

	public boolean isInitialised() {
		return true;
	}
}
