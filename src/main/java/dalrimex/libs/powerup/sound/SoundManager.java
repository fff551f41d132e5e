package dalrimex.libs.powerup.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * This class (being a singleton) plays the game's sounds.
 */
public class SoundManager {
	private static SoundManager _instance = null;

	public static SoundManager getInstance() {
		if (_instance == null)
			_instance = new SoundManager();

		return _instance;
	}

	public void play(Sound sound, float volume, float pitch, float pan) {
		// Pan runs from -1 (left) to 1 (right), and pitch 1 is the normal speed.
		sound.play(volume, pitch, pan);
	}
}
