package dalrimex.games.spacebounce.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.object.GameObject2D;

public class AppData extends GameData {


    private float cameraScaleFactor = 1;
    private int scoreUp = 0, scoreDown = 0;
    private float difficulty, ballSpeed;
    /**
     * Added to on the render thread and read on the game thread, so only touched while synchronized.
     */
    private LinkedList<BallObject> ballObjectList;

    /**
     * Creates a new AppData instance.
     *
     * @param difficulty The difficulty.
     */
    public AppData(float difficulty) {
        // The base game size is 240x400.
        super(240, 400);
        this.difficulty = difficulty;
        ballSpeed = calcSpeed();

        ballObjectList = new LinkedList<BallObject>();
    }

    /**
     * @param orientation The orientation.
     * @return Returns the Score on the given side.
     */
    public int getScore(boolean orientation) {
        return (orientation ? scoreUp : scoreDown);
    }

    /**
     * Increases the score on the given side.
     *
     * @param orientation The side.
     */
    public void increaseScore(boolean orientation) {
        if (orientation) scoreUp++;
        else scoreDown++;
    }

    /**
     * @return Returns the speed of the BallObject.
     */
    private float calcSpeed() {
        // The ball speed is always 1.5 plus the difficulty. A difficulty of 0.5 gives 2.0.
        return 1.5f + difficulty;
    }

    /**
     * Returns the Speed of the BallObject.
     * The Speed is calculated by the difficulty factor.
     *
     * @return The speed.
     */
    public float getBallSpeed() {
        ballSpeed = calcSpeed();
        return ballSpeed;
    }

    /**
     * @return Returns the difficulty factor.
     */
    public float getDifficulty() {
        return difficulty;
    }

    /**
     * Increases the difficulty factor.
     *
     * @param delta The value to increase the difficulty by.
     */
    public synchronized void addDifficulty(float delta) {
        difficulty += delta;

        // Balls already in play take on the new speed at once.
        for (BallObject ball : ballObjectList) ball.setSpeed(getBallSpeed());
    }

    /**
     * @return Returns a list of the BallObjects in the GameData.
     */
    public synchronized LinkedList<BallObject> getBallObjects() {
        // Returns a copy without destroyed balls, so callers may change the list while the stored
        // list stays untouched.
        LinkedList<BallObject> ballObjectListClone = new LinkedList<BallObject>(ballObjectList);
        for (BallObject ball : ballObjectList) {
            if (ball.getData().isDestroyed()) ballObjectListClone.remove(ball);
        }

        return ballObjectListClone;
    }

    @Override
    public LinkedList<GameObject2D> getGameObjects() {
        LinkedList<GameObject2D> objectList = super.getGameObjects();
        LinkedList<GameObject2D> objectListClone = new LinkedList<GameObject2D>(objectList);
        for (GameObject2D gameObject2D : objectList) {
            if (gameObject2D.getData().isDestroyed()) objectListClone.remove(gameObject2D);
        }

        // Balls are kept in their own list and added here, so callers see them as ordinary game
        // objects.
        objectListClone.addAll(getBallObjects());

        return objectListClone;
    }

    /**
     * Adds the given BallObject to the GameData.
     *
     * @param ballObject The BallObject to add.
     */
    public synchronized void addBallObject(BallObject ballObject) {
        this.ballObjectList.add(ballObject);
    }

    /**
     * Removes the given BallObject from the GameData.
     *
     * @param ballObject The BallObject to remove.
     */
    public synchronized void removeBallObject(BallObject ballObject) {
        this.ballObjectList.remove(ballObject);
    }

    /**
     * Sets the scale factor of the Game view.
     */
    public void setCameraScaleFactor(float factor) {
        this.cameraScaleFactor = factor;
    }

    public float getCameraScaleFactor() {
        return cameraScaleFactor;
    }

    /**
     * @return Returns the current size of the GameView, in regard of the scale factor.
     */
    public Vector2 getGameSize() {
        // The view grows as the scale shrinks. A factor of 2 gives 120x200 from 240x400.
        return new Vector2(GameData.getWidth() * (1f / cameraScaleFactor), GameData.getHeight() * (1f / cameraScaleFactor));
    }

    /**
     * @return Returns the current position of the GameView.
     */
    public Vector2 getGamePos() {
        Vector2 pos = getGameSize();
        // Centres the game view on the real screen.
        return new Vector2((Gdx.graphics.getWidth() - pos.x) / 2, (Gdx.graphics.getHeight() - pos.y) / 2);
    }
}
