/*
 * Shows one centred Main Menu button on a black screen, and clicking it asks the parent Main to
 * switch to the main screen. The stage built in the constructor takes the input, and it is
 * resized, acted on, drawn each frame and disposed here.
 */
package dalrimex.games.spacebounce.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dalrimex.games.spacebounce.Main;
import dalrimex.libs.powerup.graphics.ui.DefaultButton;

/**
 * The EndScreen class - shown after a game, leads back to the main menu.
 */
public class EndScreen extends DefaultScreen {

    public EndScreen(Main parent) {
        super(parent, 0);

        // Routes input to this screen's stage so that the button receives clicks, replacing
        // whatever input processor was set before.
        Gdx.input.setInputProcessor(stage);

        DefaultButton menuButton = new DefaultButton("Main Menu");
        menuButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                EndScreen.this.parent.setScreen(Main.ScreenType.MAIN_SCREEN);
            }
        });

        // A table that fills the stage centres its single cell, so the padded button sits in the
        // middle of the screen.
        Table table = new Table();
        table.setFillParent(true);
        table.add(menuButton).pad(16);
        stage.addActor(table);
    }

    @Override
    public void show() {
        // nothing to do
    }

    @Override
    public void resize(int width, int height) {
        // The true flag keeps the stage's aspect ratio when the window changes size.
        stage.setViewport(width, height, true);
    }

    @Override
    public void render(float delta) {
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 0);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The frame time is capped at 1/30 s, so after a stall of, say, 0.5 s the stage's actions
        // advance by only about 0.033 s in that frame.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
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
}
