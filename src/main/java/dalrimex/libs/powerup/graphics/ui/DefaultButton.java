package dalrimex.libs.powerup.graphics.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * A text button on the default skin.
 */
public class DefaultButton extends TextButton {

	public DefaultButton(String text) {
		// Every button shares the one skin from DefaultSkin.
		super(text, DefaultSkin.getDefaultSkin());
	}
}
