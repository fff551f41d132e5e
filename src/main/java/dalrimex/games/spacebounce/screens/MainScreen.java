/*
 * Shows the main menu: a background sprite and one blue ball drawn behind a centred table of a
 * difficulty selector, a mode selector and a start button. Input goes straight to the stage so the
 * buttons get clicks, while the touch processor is disabled and the platform Back key is caught.
 * Start passes both selections to Main and asks for the game screen. The menu's own GameThread is
 * stopped in hide and in dispose.
 */
package dalrimex.games.spacebounce.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dalrimex.games.spacebounce.Main;
import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.graphics.DefaultSprite;
import dalrimex.libs.powerup.graphics.ui.CycleButton;
import dalrimex.libs.powerup.graphics.ui.DefaultButton;
import dalrimex.libs.powerup.input.KeyListener;
import dalrimex.libs.powerup.input.TouchInputProcessor;

/**
 * The MainScreen class - displays the main menu and activate a new game.
 */
public class MainScreen extends DefaultScreen implements KeyListener {

    private GameThread gameThread;
    private BallObject ball;

    private CycleButton difficultyButton;
    private CycleButton modeButton;

    private DefaultSprite bgSprite;

    public MainScreen(Main parent) {
        // The menu's AppData is built with difficulty 0.
        super(parent, 0);

        // The touch processor is disabled here and this screen is still registered with it as key
        // listener.
        TouchInputProcessor.getInstance().setDisable(true);
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        TouchInputProcessor.getInstance().register(this);

        // background
        bgSprite = new DefaultSprite("space-background-1.png", Color.GRAY);
        bgSprite.setSize(GameData.getWidth(), GameData.getHeight());

        // game stuff
        gameThread = new GameThread(appData);
        // The ball is not added to AppData; render updates it directly each frame.
        ball = new BallObject(gameThread, appData, Color.BLUE, true);

        // button and table
        String[] difficulties = { "Piece A Cake", "Challenging",  "Tough Cookie", "No Life" };
        difficultyButton = new CycleButton(difficulties);

        // Same order as GameScreen's mode cases: 0 player vs computer, 1 player vs player, 2
        // computer vs computer.
        String[] modes = { "Player vs Computer", "Player vs Player", "Computer vs Computer" };
        modeButton = new CycleButton(modes);

        DefaultButton startButton = new DefaultButton("Start Game");
        startButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Difficulty and mode must be set on Main before the screen switch, which reads
                // them when it builds the game screen.
                MainScreen.this.parent.setDifficulty(difficultyButton.getSelection());
                MainScreen.this.parent.setMode(modeButton.getSelection());
                MainScreen.this.parent.setScreen(Main.ScreenType.GAME_SCREEN);
            }
        });

        Table table = new Table();
        table.setFillParent(false);
        table.setSize(GameData.getWidth(), GameData.getHeight());
        // Centres the world-sized table in screen pixels; screen width 801 and world width 480
        // give 801 / 2 = 400 (integer division) minus 240, so x = 160.
        table.setPosition(Gdx.graphics.getWidth() / 2 - GameData.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2 - GameData.getHeight() / 2.0f);
        table.add(difficultyButton).expandX().pad(16).fillX();
        table.row();
        table.add(modeButton).expandX().pad(16).fillX();
        table.row();
        table.add(startButton).expandX().pad(16).fill();
        table.align(Align.center);
        stage.addActor(table);
    }

    @Override
    public void show() {
        // nothing to do
    }

    @Override
    public void resize(int width, int height) {
        // Resizes the stage's viewport to the window, keeping the aspect ratio.
        stage.setViewport(width, height, true);
    }

    @Override
    public void render(float delta) {
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 0);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));

        batch.begin();

        bgSprite.draw(batch);

        // Called between begin and end, so the ball draws over the background in the same batch.
        ball.update();

        batch.end();

        // finally draw the widgets on top of the screen
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
        gameThread.requestStop();
    }

    @Override
    public void pause() {
        // nothing to do
    }

    @Override
    public void hide() {
        // Leaving the menu (libGDX calls hide, never dispose) stops its thread; Main disposes its
        // stage.
        gameThread.requestStop();
    }

    @Override
    public void resume() {
        // nothing to do
    }

    @Override
    public boolean keyDown(int keycode) {
        // Each key method returns true, reporting every key event as handled.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return true;
    }
}
