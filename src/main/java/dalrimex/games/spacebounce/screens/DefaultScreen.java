package dalrimex.games.spacebounce.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import dalrimex.games.spacebounce.Main;
import dalrimex.games.spacebounce.model.AppData;
import dalrimex.libs.powerup.object.BatchManager;

/**
 * The DefaultScreen class - Base for all screens.
 */
public abstract class DefaultScreen implements Screen {

    protected final Main parent;
    protected Stage stage;
    protected AppData appData;
    protected SpriteBatch batch;

    public DefaultScreen(Main parent, float difficulty) {
        this.parent = parent;
        this.stage = parent.getStage();
        appData = new AppData(difficulty);

        // world size
        float gameWidth = AppData.getWidth();
        float gameHeight = AppData.getHeight();
        // screen size
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        // scale difference world to screen
        float cameraCompensationX = (screenWidth / gameWidth);
        float cameraCompensationY = (screenHeight / gameHeight);
        // find max ratio
        float factor;
        // Pick the larger of the two world-to-screen ratios so the whole world fits on screen in
        // both axes, letterboxing the other one.
        if ((gameWidth / screenWidth) < (gameHeight / screenHeight)) {
            factor = (gameHeight / screenHeight);
        } else {
            factor = (gameWidth / screenWidth);
        }
        // create purposed camera
        float viewportWidth = gameWidth * factor * cameraCompensationX;
        float viewportHeight = gameHeight * factor * cameraCompensationY;
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, viewportWidth, viewportHeight);
        // Shift the camera so the world sits centred in the wider viewport.
        camera.translate(-(viewportWidth - gameWidth) / 2, -(viewportHeight - gameHeight) / 2);
        appData.setCamera(camera);
        appData.setCameraScaleFactor(factor);

        // The projection set here only holds for the batch until something else sets it again.
        batch = BatchManager.getSpriteBatch();
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // allow textures whose sizes are not powers of two
        Texture.setEnforcePotImages(false);
    }
}
