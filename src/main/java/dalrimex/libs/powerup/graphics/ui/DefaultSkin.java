package dalrimex.libs.powerup.graphics.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

/**
 * The skin of the game's widgets: default label and text button styles on libGDX's built-in font.
 */
public class DefaultSkin {
	private static Skin skin = null;

	public static Skin getDefaultSkin() {
		// The skin is built once, on first use, and shared after that.
		if (skin == null) {
			// The no-argument BitmapFont is libGDX's built-in font.
			BitmapFont font = new BitmapFont();

			TextButtonStyle buttonStyle = new TextButtonStyle();
			buttonStyle.font = font;
			buttonStyle.fontColor = Color.WHITE;

			skin = new Skin();
			// Both styles are named "default"; a Skin keys entries by type as well as name, so
			// they do not clash.
			skin.add("default", new LabelStyle(font, Color.WHITE));
			skin.add("default", buttonStyle);
		}

		return skin;
	}
}
