/*
 * Tests each part of the game through Main, much as the launcher runs it: menu buttons, modes,
 * ball and pad rules, scoring, power-ups, difficulty and leaving a game. startGame sets the mode
 * and difficulty, opens the game screen and stops its GameThread, so every later tick is run by
 * the test itself. play and tick then drive the game one step at a time, and fields that are not
 * public are read by reflection through TestGdx.field. Input goes through Gdx.input's current
 * processor, given in screen pixels.
 */
package dalrimex.games.spacebounce.screens;

import static dalrimex.games.spacebounce.TestGdx.field;
import static dalrimex.games.spacebounce.TestGdx.stopThread;
import static dalrimex.games.spacebounce.TestGdx.tick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import dalrimex.games.spacebounce.Main;
import dalrimex.games.spacebounce.TestGdx;
import dalrimex.games.spacebounce.control.AI;
import dalrimex.games.spacebounce.control.PowerupManager;
import dalrimex.games.spacebounce.control.object.BallObject;
import dalrimex.games.spacebounce.control.object.PadObject;
import dalrimex.games.spacebounce.control.object.PowerupObject;
import dalrimex.games.spacebounce.model.BallData;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.graphics.ParticleManager;
import dalrimex.libs.powerup.object.GameObject2D;
import dalrimex.libs.powerup.object.GraphicObject2D;

/**
 * One test for each job of the game, run through Main as the launcher runs it.
 */
public class JobsTest {
	private Main main;
	/**
	 * Set by startGame and used by play and tick; it holds the stopped thread of the current game.
	 */
	private GameThread thread;

	@Before
	public void setUp() {
		TestGdx.setUp();
		main = new Main();
		main.create();
	}

	/**
	 * The mode and difficulty must be set before the screen switch, since the game screen is built
	 * from them.
	 */
	private GameScreen startGame(int mode, int difficulty) throws Exception {
		main.setMode(mode);
		main.setDifficulty(difficulty);
		main.setScreen(Main.ScreenType.GAME_SCREEN);
		GameScreen game = (GameScreen) main.getScreen();
		thread = stopThread(game);
		// the first tick, which raises the difficulty once, has run
		thread.tick();
		main.render();
		return game;
	}

	/**
	 * Index 0 is the red ball and index 1 the blue one, as the mode test checks.
	 */
	private static BallObject ball(GameScreen game, int index) {
		return game.appData.getBallObjects().get(index);
	}

	private static PadObject pad(GameScreen game, String player) throws Exception {
		// Reaches the pad through the named player field of the screen, then that player's
		// padObject.
		return (PadObject) field(field(game, player), "padObject");
	}

	private static float x(GameObject2D object) {
		return object.getData().getPosition().x;
	}

	/**
	 * Places the ball, runs one tick of the game and draws one frame.
	 */
	private void play(BallObject ball, float x, float y) {
		ball.getData().setPosition(x, y);
		thread.tick();
		main.render();
	}

	private static int intensity(BallObject ball) {
		return ((BallData) ball.getData()).getIntensity();
	}

	private Actor menuButton(int row) {
		// The stage's first actor is the menu table; rows 0, 1 and 2 hold the difficulty, mode and
		// start buttons.
		return ((Table) main.getStage().getActors().get(0)).getChildren().get(row);
	}

	private String click(Actor actor) {
		// Takes the button's centre from local to stage to screen coordinates, so the touch hits
		// it at any screen scale.
		Vector2 point = main.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) point.x, (int) point.y, 0, 0);
		input.touchUp((int) point.x, (int) point.y, 0, 0);
		// Returns the label after the click, which is the newly chosen option.
		return ((TextButton) actor).getText().toString();
	}

	@Test
	public void startShowsTheMenuWithItsButtonsAndABouncingBall() throws Exception {
		main.render();
		String[] shown = new String[3];
		for (int row = 0; row < 3; row++)
			shown[row] = ((TextButton) menuButton(row)).getText().toString();
		assertArrayEquals(new String[] { "Piece A Cake", "Player vs Computer", "Start Game" }, shown);

		BallObject ball = (BallObject) field(main.getScreen(), "ball");
		Vector2 start = ball.getData().getPosition();
		GameThread menuThread = stopThread(main.getScreen());
		for (int i = 0; i < 600; i++) {
			menuThread.tick();
			Vector2 position = ball.getData().getPosition();
			// Over 600 ticks the menu ball stays within the 240 × 400 field, give or take 2 units.
			assertTrue(position.x > -2 && position.x < 242 && position.y > -2 && position.y < 402);
		}
		assertNotEquals(start, ball.getData().getPosition());
	}

	@Test
	public void menuButtonsCycleAndStartTheShownGame() throws Exception {
		main.render();
		GameThread menuThread = (GameThread) field(main.getScreen(), "gameThread");
		String[] difficulties = new String[5], modes = new String[4];
		for (int i = 0; i < 5; i++)
			difficulties[i] = click(menuButton(0));
		for (int i = 0; i < 4; i++)
			modes[i] = click(menuButton(1));
		// Difficulty cycles through four labels and mode through three, starting from "Piece A
		// Cake" and "Player vs Computer".
		assertArrayEquals(new String[] { "Challenging", "Tough Cookie", "No Life", "Piece A Cake", "Challenging" }, difficulties);
		assertArrayEquals(new String[] { "Player vs Player", "Computer vs Computer", "Player vs Computer", "Player vs Player" }, modes);
		// A fifth mode click brings the shown mode to "Computer vs Computer".
		click(menuButton(1));

		click(menuButton(2));
		GameScreen game = (GameScreen) main.getScreen();
		// The five difficulty clicks left "Challenging" showing, which maps to difficulty 1.
		assertEquals(1, (int) game.appData.getDifficulty());
		assertTrue(field(game, "player1") instanceof AI && field(game, "player2") instanceof AI);
		// leaving the menu stops its thread
		menuThread.join(10000);
		assertFalse(menuThread.isAlive());
	}

	@Test
	public void eachModeMovesHumanPadsByTouchAndComputerPadsByThemselves() throws Exception {
		// One row per mode, saying whether the bottom and top pads are computer-driven: mode 0 is
		// player vs computer, 1 player vs player, 2 computer vs computer.
		boolean[][] computer = { { false, true }, { false, false }, { true, true } };
		for (int mode = 0; mode < 3; mode++) {
			GameScreen game = startGame(mode, 0);
			PadObject bottom = pad(game, "player1"), top = pad(game, "player2");
			assertSame(Color.RED, field(bottom, "color"));
			assertSame(Color.BLUE, field(top, "color"));
			assertSame(Color.RED, ball(game, 0).getColor());
			assertSame(Color.BLUE, ball(game, 1).getColor());

			// a touch dragged 50 units (100 pixels) to the right from each pad's middle
			float bottomX = x(bottom), topX = x(top);
			InputProcessor input = Gdx.input.getInputProcessor();
			// Pointers 0 and 1 touch the bottom and top pads. At two pixels per unit, the
			// 100-pixel drag brings human pads to x = 50, and the later 50-pixel drag brings the
			// top pad to 75.
			input.touchDown(64, 736, 0, 0);
			input.touchDown(64, 64, 1, 0);
			input.touchDragged(164, 736, 0);
			input.touchDragged(164, 64, 1);
			assertEquals(computer[mode][0] ? bottomX : 50, x(bottom), 0.01f);
			assertEquals(computer[mode][1] ? topX : 50, x(top), 0.01f);
			// the top pad still follows its finger after the bottom finger is lifted
			input.touchUp(164, 736, 0, 0);
			input.touchDragged(214, 64, 1);
			assertEquals(computer[mode][1] ? topX : 75, x(top), 0.01f);

			ball(game, 0).getData().setPosition(200, 100);
			ball(game, 1).getData().setPosition(200, 300);
			bottomX = x(bottom);
			topX = x(top);
			tick(thread, 10);
			// After ten ticks only computer pads have moved by themselves.
			assertEquals(computer[mode][0], x(bottom) != bottomX);
			assertEquals(computer[mode][1], x(top) != topX);
		}
	}

	@Test
	public void ballsMoveBounceAndAreBrightenedBurstDimmedAndClaimedByPads() throws Exception {
		GameScreen game = startGame(1, 1);
		BallObject red = ball(game, 0), blue = ball(game, 1);
		BallData redData = (BallData) red.getData();

		// Speed is 1.5 + difficulty and a step is 0.8 × speed; at difficulty 1.0, for example, a
		// step is 2.0.
		float step = 0.8f * (1.5f + game.appData.getDifficulty());
		// Angle 0 moves the ball toward lower x, so it lands at 120 − step.
		redData.setAngle(0);
		play(red, 120, 200);
		assertEquals(120 - step, x(red), 0.01f);
		// Past the left wall the ball is put back at x = 10 with its direction reversed, and then
		// moves one step right.
		play(red, -1, 200);
		assertEquals(10 + step, x(red), 0.01f);

		// the red pad's middle sends it straight back, its left part back to the left
		play(red, 32, 60);
		// A hit at the pad's middle leaves x unchanged, puts the ball at y = 69 and moves it up
		// one step; the red pad raises the red ball's intensity from 1 to 2.
		assertEquals(32, x(red), 0.01f);
		assertEquals(69 + step, red.getData().getPosition().y, 0.01f);
		assertEquals(2, intensity(red));
		play(red, 8, 60);
		assertTrue(x(red) < 8);
		assertEquals(3, intensity(red));
		// At intensity 3 a further hit on its own pad bursts the ball: four small red,
		// unbounceable balls of size 8 follow the blue ball in the list.
		play(red, 32, 60);
		assertFalse(game.appData.getBallObjects().contains(red));
		List<BallObject> balls = game.appData.getBallObjects();
		assertEquals(5, balls.size());
		for (BallObject small : balls.subList(1, 5)) {
			assertSame(Color.RED, small.getColor());
			assertFalse(((BallData) small.getData()).getBounceable());
			assertEquals(8, small.getData().getSize().x, 0);
		}

		play(blue, 32, 340);
		assertEquals(2, intensity(blue));
		// The red pad lowers the blue ball's intensity. At 1, the next hit claims it instead: it
		// turns red and its orientation becomes false.
		play(blue, 32, 60);
		assertEquals(1, intensity(blue));
		assertSame(Color.BLUE, blue.getColor());
		play(blue, 32, 60);
		assertSame(Color.RED, blue.getColor());
		assertFalse(blue.getOrientation());
	}

	@Test
	public void ballsPastAPadScoreCrackBurstTheTrackAndEndTheGame() throws Exception {
		GameScreen game = startGame(1, 0);
		BallObject ball = ball(game, 0);
		// Passes the ball below the bottom pad six times at the centre of each of the 24-wide
		// slices 3 to 6. The 24 passes score 24 for the top, leave four started effects and end
		// the game.
		for (int slice = 3; slice < 7; slice++) {
			for (int crack = 0; crack < 6; crack++)
				play(ball, slice * 24 + 12, 50);
		}
		assertEquals(24, game.appData.getScore(true));
		assertEquals(4, ((List<?>) field(ParticleManager.getInstance(), "effects")).size());
		assertTrue(game.appData.getGameFinished());

		// the bottom lost: "you lost" drifts down and fades in, then the menu returns
		GameObject2D lost = null;
		for (GameObject2D object : game.appData.getGameObjects())
			lost = object instanceof GraphicObject2D ? object : lost;
		float y = lost.getData().getPosition().y;
		tick(thread, 30);
		// Over 30 ticks the message falls 6 units, i.e. 0.2 per tick, and reaches full alpha.
		assertEquals(y - 6, lost.getData().getPosition().y, 0.01f);
		assertEquals(1, ((Sprite) field(lost, "view")).getColor().a, 0.01f);
		// Eight seconds of screen time end the game screen, and the next Main render shows the
		// menu.
		game.render(8);
		main.render();
		assertTrue(main.getScreen() instanceof MainScreen);
	}

	@Test
	public void aPowerUpCopiesTheBallAndBallsRespawnWhenNoneIsLeft() throws Exception {
		GameScreen game = startGame(1, 1);
		// Two more ticks spawn exactly one power-up.
		tick(thread, 2);
		main.render();
		List<?> powerups = (List<?>) field(PowerupManager.getInstance(), "powerupList");
		assertEquals(1, powerups.size());

		Vector2 powerup = ((PowerupObject) powerups.get(0)).getData().getPosition();
		// Placing the ball 12 units inside the power-up's corner collects it: a third ball appears
		// at speed 1.5 + difficulty, and the power-up list empties.
		play(ball(game, 0), powerup.x + 12, powerup.y + 12);
		assertEquals(3, game.appData.getBallObjects().size());
		assertEquals(1.5 + game.appData.getDifficulty(), (Double) field(ball(game, 2).getData(), "speed"), 0.001);
		assertTrue(powerups.isEmpty());

		for (BallObject ball : game.appData.getBallObjects())
			ball.remove();
		main.render();
		assertEquals(2, game.appData.getBallObjects().size());
		assertSame(Color.RED, ball(game, 0).getColor());
		assertSame(Color.BLUE, ball(game, 1).getColor());
		assertEquals(new Vector2(120, 200), ball(game, 0).getData().getPosition());
	}

	@Test
	public void difficultyRisesEveryTenSecondsAndComputersAimAtNearBallsWithRenewedOffsets() throws Exception {
		for (int difficulty = 0; difficulty < 2; difficulty++) {
			GameScreen game = startGame(2, difficulty);
			AI ai = (AI) field(game, "player2");
			PadObject top = pad(game, "player2");

			// the top pad stands at 336: a ball 155 away is near enough from difficulty 1 on
			ball(game, 0).getData().setPosition(200, 100);
			// The second ball is 336 − 181 = 155 units from the top pad, so only at difficulty 1
			// does that pad move on the next tick.
			ball(game, 1).getData().setPosition(200, 181);
			float topX = x(top);
			thread.tick();
			assertEquals(difficulty == 1, x(top) != topX);

			// The AI's random offset is read before 1300 ticks and must have changed after them.
			float offset = (Float) field(ai, "randomness");
			tick(thread, 1300);
			assertNotEquals(offset, field(ai, "randomness"));
			// raised on the first tick and after 10 and 20 seconds; never from 0
			assertEquals(difficulty * 1.9f, game.appData.getDifficulty(), 0.001f);
		}
	}

	@Test
	public void escapeOrBackLeavesTheGameForTheMenu() throws Exception {
		// Both keys are checked on a fresh game screen, each ending with the stage as input
		// processor again and the game thread finished.
		for (int key : new int[] { Keys.ESCAPE, Keys.BACK }) {
			main.setScreen(Main.ScreenType.GAME_SCREEN);
			GameThread gameThread = (GameThread) field(main.getScreen(), "gameThread");
			Gdx.input.getInputProcessor().keyDown(key);
			assertTrue(main.getScreen() instanceof MainScreen);
			assertSame(main.getStage(), Gdx.input.getInputProcessor());
			gameThread.join(10000);
			assertFalse(gameThread.isAlive());
		}
	}
}
