package dalrimex.games.spacebounce.model;

import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.object.GameObject2DData;

public class PadData extends GameObject2DData {

    /**
     * Creates a new PadData object.
     *
     * @param x      The x-position of the PadData.
     * @param y      The y-position of the PadData.
     * @param width  The width of the PadData.
     * @param height The height of the PadData.
     */
    public PadData(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    @Override
    public void setX(float x) {
        // Moves that would push the pad's centre off the screen are ignored rather than clamped.
        if (x >= -getSize().x / 2 && x < GameData.getWidth() - getSize().x / 2) super.setX(x);
    }
}
