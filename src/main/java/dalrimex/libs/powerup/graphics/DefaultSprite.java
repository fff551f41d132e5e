package dalrimex.libs.powerup.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.HashMap;

import dalrimex.libs.powerup.object.BatchManager;

/**
 * A sprite of an image under data/, tinted with a colour. Each image is loaded once.
 */
public class DefaultSprite extends Sprite {
	/**
	 * The map is keyed by file name, so all sprites of one image share one texture.
	 */
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();

	public DefaultSprite(String file, Color color) {
		super(getTexture(file));
		setColor(color);
	}

	protected DefaultSprite(Sprite sprite) {
		super(sprite);
	}

	private static Texture getTexture(String file) {
		Texture texture = textures.get(file);
		if (texture == null) {
			// Paths are resolved under data/ in the internal files.
			texture = new Texture(Gdx.files.internal("data/" + file));
			textures.put(file, texture);
		}
		return texture;
	}

	public void setWidth(float width) {
		// Only the width changes; the height is kept.
		setSize(width, getHeight());
	}

	/**
	 * Draws the sprite into the shared batch.
	 */
	public void draw() {
		draw(BatchManager.getSpriteBatch());
	}
}
