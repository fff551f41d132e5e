package dalrimex.games.spacebounce.control.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import dalrimex.games.spacebounce.model.AppData;
import dalrimex.games.spacebounce.model.BallData;
import dalrimex.games.spacebounce.view.BallView;
import dalrimex.libs.powerup.control.GameThread;
import dalrimex.libs.powerup.game.GameData;
import dalrimex.libs.powerup.input.TouchInputProcessor;
import dalrimex.libs.powerup.input.TouchListener;
import dalrimex.libs.powerup.object.GameObject2D;

/**
 * A ball object represents single ball on the playground. It contains data like
 * current intensity (number of sprites stacked on the same position), speed,
 * velocity vector, and implements TouchListener to be able to catch touch events.
 * 
 */
public class BallObject extends GameObject2D implements TouchListener {

	private Color color;
	private AppData appData;
	private BallData ballData;
	private BallView ballView;
	private boolean orientation;

	private int intensifyAmount;
	private boolean colorSwitched = false;

	public BallObject(GameThread gameThread, AppData appData, BallObject copyObject) {
		super(gameThread);

		// Copies position, angle, color and orientation, then the full data, and finally perturbs
		// the angle by up to plus or minus one radian so the copy diverges.
		BallData copyData = (BallData) copyObject.getData();
		init(gameThread, appData, copyData.getPosition().x,
				copyData.getPosition().y, copyData.getAngle(), copyObject.color,
				copyObject.orientation);

		ballData.setData(copyData);

		ballData.setAngle(ballData.getAngle() + (Math.random() * 2 - 1));
	}

	public BallObject(GameThread gameThread, GameData gameData, Color color, boolean orientation) {
		super(gameThread);
		
		init(gameThread, (AppData) gameData, GameData.getWidth() / 2,
				GameData.getHeight() / 2, Math.random(), color, orientation);
	}

	/**
	 * Initialize the ball's necessary data.
	 * 
	 * @param gameThread
	 * @param appData
	 * @param x
	 * @param y
	 * @param angle
	 * @param color
	 * @param orientation
	 */
	private void init(GameThread gameThread, AppData appData, float x, float y, double angle,
			Color color, boolean orientation) {
		this.appData = appData;
		this.orientation = orientation;
		this.color = color;

		ballView = new BallView(color);
		ballData = new BallData(angle);

		ballView.setOffset(- ballView.getWidth() / 2,
				- ballView.getHeight() / 2);

		ballData.setPosition(x, y);
		ballData.setSize(ballView.getWidth(), ballView.getHeight());

		// Every ball registers as a touch listener even though its handlers are empty.
		TouchInputProcessor.getInstance().register(this);

		super.init(ballData, ballView);
	}

	/**
	 * Adds the given speed amount to the current speed of the BallObject.
	 * 
	 * @param speed
	 */
	public void addSpeed(double speed) {
		ballData.addSpeed(speed);
	}

	/**
	 * Sets a specific speed amount.
	 * 
	 * @param speed
	 */
	public void setSpeed(double speed) {
		ballData.setSpeed(speed);
	}

	/**
	 * Returns the ball's current orientation.
	 * @return orientation
	 */
	public boolean getOrientation() {
		return orientation;
	}

	/**
	 * Switches the ball's color and starts a color switch in the next
	 * update frame.
	 * @param color
	 */
	public void switchColor(Color color) {
		this.color = color;
		colorSwitched = true;
	}

	/**
	 * Adds the given amount to the amount of sprites being stacked, defines thus
	 * the ball's intensity.
	 * @param amount
	 */
	public void intensify(int amount) {
		intensifyAmount += amount;
	}

	/**
	 * Subtracts the given amount from the amount of sprites being stacked, defines thus
	 * the ball's intensity.
	 * @param amount
	 */
	public void detensify(int amount) {
		intensifyAmount -= amount;
	}
	
	/**
	 * Sets the current ball orientation.
	 * Mainly used to switch from PadObjects' player's side to the other. 
	 * @param orientation
	 */
	public void switchOrientation(boolean orientation) {
		this.orientation = orientation;
	}

	/**
	 * Returns the BallObject's color.
	 * @return
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Updates the BallObject. Calls the update function of the parent
	 * class GameObject2D. Adds all the intensify and detensify requests, if they
	 * are required.
	 */
	public void update() {
		
		if (!ballData.isDestroyed()){
			// Pending intensify requests are applied here, on the render side, so the view is only
			// changed outside run.
			for (int i = 0; i < intensifyAmount; i++)
				ballView.intensify();
	
			// A negative amount runs this loop instead, once per unit.
			for (int i = 0; i > intensifyAmount; i--)
				ballView.detensify();
	
			intensifyAmount = 0;
	
			ballData.setIntensity(ballView.getSpriteStackSize());
	
			// Reaching exactly 4 stacked sprites triggers the split; a jump past 4 would not.
			if (ballData.getIntensity() == 4) {
				ballView.detensifyCompletely();
	
				// at full intensity the ball bursts into four smaller balls
				for (int i = 0; i < 4; i++) {
					BallObject newBall = new BallObject(gameThread, appData,
							this.getColor(), this.getOrientation());
					newBall.setSpeed(2);
					newBall.intensify(2);
	
					newBall.ballData.setPosition(ballData.getPosition().x,
							ballData.getPosition().y);
					newBall.ballData.setSize(ballData.getSize().x / 2,
							ballData.getSize().y / 2);
					newBall.ballView.setScale(0.5f, 0.5f);
	
					// For i = 0..3 this gives offsets of -3, -1, 1 and 3 times pi/8, a fan centred
					// on the parent's angle.
					newBall.ballData.setAngle(ballData.getAngle() + Math.PI / 8
							* (i * 2 - 3));
					newBall.ballData.setInitialForce(1, newBall.ballData.getAngle());
					// Children are pulled towards the centre of the edge given by the parent's
					// orientation: y 0 when true, the screen height when false.
					newBall.ballData.setGravPoint(new Vector2(GameData.getWidth() / 2,
							getOrientation() ? 0 : GameData.getHeight()));
					newBall.ballData.setBounceable(false);
					
					appData.addBallObject(newBall);
				}
	
				// The parent is removed after spawning children, so it stops being updated while
				// its children continue.
				appData.removeBallObject(this);
				remove();
			}
	
			if (colorSwitched) {
				ballView.switchColor(color);
				colorSwitched = false;
			}
			
			super.update();
		}
	}

	/**
	 * Runnable for the GameThread. Bounces the ball off the screen edges
	 * and moves it. 
	 */
	public void run(GameThread thread) {
		if (!ballData.isDestroyed()){
			Vector2 pos = ballData.getPosition();
	
			// Position is pushed 10 units back inside before bouncing so the ball does not stay
			// outside and bounce again on the next run.
			if (pos.x < 0) {
				ballData.setX(10);
				ballData.bounce(BallData.LEFTWALL);
			}

			if (pos.x > GameData.getWidth()) {
				ballData.setX(GameData.getWidth() - 10);
				ballData.bounce(BallData.RIGHTWALL);
			}

			if (pos.y < 0) {
				ballData.setY(10);
				ballData.bounce(BallData.BOTTOMWALL);
			}

			if (pos.y > GameData.getHeight()) {
				ballData.setY(GameData.getHeight() - 10);
				ballData.bounce(BallData.TOPWALL);
			}
			
			ballData.move();
		}
	}

	public void touchDown(Vector3 screenVector, int pointer, int button) {
	}

	public void touchUp(Vector3 screenVector, int pointer, int button) {
	}

	public void touchDragged(Vector3 screenVector, int pointer) {
	}
}
