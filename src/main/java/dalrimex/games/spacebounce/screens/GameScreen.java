/*
 * Runs one match. The constructor resets the touch input singleton, builds a GameThread, and adds
 * the play area and two players chosen by `mode`. It also adds one red and one blue ball,
 * re-creates the powerup and particle singletons, registers a GameControl and puts a score table
 * on the stage. Each render frame updates every game object, powerups and particles inside one
 * batch pass, then refreshes the scores and draws the stage on top. Once the game is finished it
 * shows a result animation once and, after more than 8 seconds, returns to the main screen; Back
 * or Escape does the same at once.
 */
package dalrimex.games.spacebounce.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;
import java.util.LinkedList;

import dalrimex.games.spacebounce.Main;
import dalrimex.games.spacebounce.control.AI;
import dalrimex.games.spacebounce.control.GameControl;
import dalrimex.games.spacebounce.control.Player;
import dalrimex.games.spacebounce.control.PowerupManager;
import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.games.spacebounce.control.object.PlayArea;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultAnimation;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.graphics.ParticleManager;
import dalrimex.libs.powerup.graphics.ui.DefaultSkin;
import dalrimex.libs.powerup.input.KeyListener;
import dalrimex.libs.powerup.input.TouchInputProcessor;
import dalrimex.libs.powerup.modifier.FadeModifier;
import dalrimex.libs.powerup.modifier.MoveModifier;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.object.GraphicObject2D;

/**
 * The GameScreen - the actual controller of the game. Whereas the game logic is handled by {@link GameControl}
 */
public class GameScreen extends DefaultScreen implements KeyListener {

    /**
     * Thread that every player, ball, animation and registered manager is constructed against;
     * finish() asks it to stop.
     */
    private GameThread gameThread;
    private ArrayList<Sprite> topSpriteList;
    private Table table;
    /**
     * The upper label shows getScore(true) in blue and the lower one getScore(false) in red,
     * matching the colour/flag pairing of players and balls.
     */
    private Label scoreUpLabel, scoreDownLabel;

    private Player player1;
    private Player player2;

    /**
     * Seconds since the game was marked finished; it stays 0 while the game runs, and 0 also marks
     * that the result graphic has not been added yet.
     */
    private float finishTimer = 0;

    /**
     * Constructor.
     * 
     * @param parent
     *            the main class.
     * @param mode
     *            the game mode.
     * @param difficulty
     *            the difficulty. 
     */
    public GameScreen(Main parent, int mode, float difficulty) {
        super(parent, difficulty);

        // restart the input manager
        TouchInputProcessor.delete();
        // The processor fetched after the delete gets the camera built in DefaultScreen and this
        // screen as key listener, so keyDown sees Back and Escape.
        TouchInputProcessor.getInstance().setCamera(appData.getCamera());
        TouchInputProcessor.getInstance().register(this);

        topSpriteList = new ArrayList<Sprite>();

        gameThread = new GameThread(appData);
        gameThread.register(PowerupManager.getInstance());

        // add play area
        PlayArea playArea = new PlayArea(gameThread, appData, "space-background-1.png");
        appData.addGameObject(playArea);

        // assign player or create new player
        player1 = null;
        player2 = null;

        // player vs. computer
        if (mode == 0) {
            // The boolean after the colour pairs false with red and true with blue, the same
            // pairing used for the balls and the score labels.
            player1 = new Player(gameThread, appData, Color.RED, false, false);
            player2 = new AI(gameThread, appData, Color.BLUE, true, difficulty);
        }

        // player vs. player
        if (mode == 1) {
            player1 = new Player(gameThread, appData, Color.RED, false, false);
            player2 = new Player(gameThread, appData, Color.BLUE, true, false);
        }

        // computer vs. computer
        if (mode == 2) {
            player1 = new AI(gameThread, appData, Color.RED, false, difficulty);
            player2 = new AI(gameThread, appData, Color.BLUE, true, difficulty);
        }

        // Both players are added regardless of mode, so `mode` must be 0, 1 or 2 for them to be
        // non-null here.
        playArea.addPlayer(player1);
        playArea.addPlayer(player2);

        appData.setGameStarted(true);

        // create initial balls

        for (int i = 0; i < 1; i++) {
            // Each loop runs once, giving one ball per side at the speed AppData holds for this
            // difficulty.
            BallObject ball = new BallObject(gameThread, appData, Color.RED, false);
            ball.setSpeed(appData.getBallSpeed());
            appData.addBallObject(ball);
        }

        for (int i = 0; i < 1; i++) {
            BallObject ball = new BallObject(gameThread, appData, Color.BLUE, true);
            ball.setSpeed(appData.getBallSpeed());
            appData.addBallObject(ball);
        }

        // New powerup manager
        ParticleManager.delete();
        // render reaches the manager through PowerupManager.getInstance(), so the instance
        // registered with the thread must be fetched after this delete.
        PowerupManager.delete();
        gameThread.register(PowerupManager.getInstance());

        // New control instance
        gameThread.register(new GameControl(parent, appData));

        // init labels

        scoreUpLabel = new Label("0", DefaultSkin.getDefaultSkin());
        scoreUpLabel.setColor(Color.BLUE);

        scoreDownLabel = new Label("0", DefaultSkin.getDefaultSkin());
        scoreDownLabel.setColor(Color.RED);

        // init table

        Vector2 gameSize = appData.getGameSize();
        Vector2 gamePos = appData.getGamePos();

        // The table covers the game area in world coordinates; expandY on both rows splits its
        // height, putting the blue score in the upper half and the red one in the lower half.
        table = new Table();
        table.setFillParent(false);
        table.setSize(gameSize.x, gameSize.y);
        table.setPosition(gamePos.x, gamePos.y);
        table.align(Align.left);
        table.add(scoreUpLabel).expandY().padLeft(10);
        table.row();
        table.add(scoreDownLabel).expandY().padLeft(10);
        stage.addActor(table);
    }

    @Override
    public void show() {
        // nothing to do
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render(float delta) {

        if (appData.getGameFinished()) {
            // finish() switches screens, and the return skips drawing that frame; at 60 frames per
            // second this takes about 480 finished frames.
            if (finishTimer > 8.0f) {
                finish();
                return;
            } else if (finishTimer == 0) {
                GraphicObject2D resultGraphic;
                // player2 losing shows the win picture (4 frames); it is centred horizontally,
                // placed 120 below centre and moved by (0, 1), while the loss picture (8 frames)
                // starts 120 above centre and moves by (0, -1). For example, a width of 480 and an
                // animation 200 wide gives x = 240 - 100 = 140.
                if (player2.hasLost()) {
                    DefaultAnimation resultAnimation = new DefaultAnimation(gameThread, new DefaultSprite("youwon.png", Color.GRAY), 1, 4, 0.2f);
                    resultAnimation.setAnimateLoops(7, DefaultAnimation.Frame.LAST_FRAME);
                    resultGraphic = new GraphicObject2D(gameThread, resultAnimation, new Vector2(GameData.getWidth() / 2f - resultAnimation.getWidth() / 2f, GameData.getHeight() / 2f - resultAnimation.getHeight() / 2f - 120));
                    resultGraphic.addModifier(new MoveModifier(0.2f, new Vector2(0, 1)), new FadeModifier(0.5f, 0f, 1f, 0f));
                } else {
                    DefaultAnimation resultAnimation = new DefaultAnimation(gameThread, new DefaultSprite("youlost.png", Color.GRAY), 1, 8, 0.2f);
                    resultAnimation.setAnimateLoops(7, DefaultAnimation.Frame.LAST_FRAME);
                    resultGraphic = new GraphicObject2D(gameThread, resultAnimation, new Vector2(GameData.getWidth() / 2f - resultAnimation.getWidth() / 2f, GameData.getHeight() / 2f - resultAnimation.getHeight() / 2f + 120));
                    resultGraphic.addModifier(new MoveModifier(0.2f, new Vector2(0, -1)), new FadeModifier(0.5f, 0f, 1f, 0f));
                }
                appData.addGameObject(resultGraphic);
            }
            finishTimer += delta;
        } else {
            // Keeps the timer at 0 while play goes on, so a later finish starts a full 8-second
            // countdown.
            finishTimer = 0f;
        }

        GLCommon gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 0);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Clamps the UI step to 1/30 s, so a 0.1 s frame advances the stage by only about 0.033 s.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));

        batch.begin();

        // respawn balls when none are left

        LinkedList<BallObject> ballList = appData.getBallObjects();

        // When every ball has left the list, one red and one blue ball are created again, as in
        // the constructor.
        if (ballList.size() == 0) {
            for (int i = 0; i < 1; i++) {
                BallObject ball = new BallObject(gameThread, appData, Color.RED, false);
                ball.setSpeed(appData.getBallSpeed());
                appData.addBallObject(ball);
            }

            for (int i = 0; i < 1; i++) {
                BallObject ball = new BallObject(gameThread, appData, Color.BLUE, true);
                ball.setSpeed(appData.getBallSpeed());
                appData.addBallObject(ball);
            }
        }

        // draw all active objects in the game
        LinkedList<GameObject2D> gameObjectList = appData.getGameObjects();
        // update() is called between batch.begin and batch.end, so any drawing the objects do goes
        // into this batch.
        for (GameObject2D gameObject : gameObjectList) {
            gameObject.update();
        }

        // update powerups
        PowerupManager.getInstance().render(batch);

        // draw top sprites
        for (Sprite sprite : topSpriteList) {
            // Drawn after the powerups, so these sprites appear above them.
            sprite.draw(batch);
        }

        // draw and dispose particles
        ParticleManager.getInstance().draw(batch, Gdx.graphics.getDeltaTime());

        // The batch is ended before stage.draw, so the score labels are drawn over everything
        // above.
        batch.end();

        // update labels

        scoreUpLabel.setText("" + appData.getScore(true));
        scoreDownLabel.setText("" + appData.getScore(false));

        // finally draw the widgets on top of the screen
        stage.draw();
    }

    /**
     * Call this method when game is finished.
     */
    public void finish() {
        // Called from render after the finish delay and from keyDown; the screen is switched
        // before the thread is asked to stop.
        parent.setScreen(Main.ScreenType.MAIN_SCREEN);
        gameThread.requestStop();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public void pause() {
        // nothing to do
    }

    @Override
    public void hide() {
        // nothing to do
    }

    @Override
    public void resume() {
        // nothing to do
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false even here leaves the event unconsumed for any other listener.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            finish();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
