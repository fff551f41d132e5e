package dalrimex.games.spacebounce.model;

import com.badlogic.gdx.math.Vector2;

import dalrimex.libs.powerup.object.GameObject2DData;

public class BallData extends GameObject2DData {
    public static final int LEFTWALL = 1;
    public static final int RIGHTWALL = 2;
    public static final int TOPWALL = 3;
    public static final int BOTTOMWALL = 4;
    private boolean bounceable = true;
    private Vector2 initialForce = new Vector2(0, 0);
    private Vector2 gravPoint = null;
    private double speed;
    private double angle;
    private int intensity;

    /**
     * Creates a new BallData object.
     */
    public BallData(double angleFraction) {
        // The angle is given as a fraction of a full turn. 0.25 gives pi/2.
        super();

        // Start at the origin
        x = 0f;
        y = 0f;

        // Set Initial Speed
        speed = 2;

        // Set angle value
        angle = angleFraction * 2 * Math.PI;

        intensity = 0;
    }

    /**
     * Sets whether this BallData is bounceable.
     *
     * @param bounce Whether this BallData is bounceable.
     */
    public void setBounceable(boolean bounce) {
        this.bounceable = bounce;
    }

    public boolean getBounceable() {
        return this.bounceable;
    }

    /**
     * Adds the given speed to the ball.
     *
     * @param speed The speed value to add.
     */
    public void addSpeed(double speed) {
        this.speed += speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Sets the initial force of the ball.
     *
     * @param force      The force to add.
     * @param forceAngle The angle of the force.
     */
    public void setInitialForce(double force, double forceAngle) {
        float dx = (float) (Math.cos(forceAngle) * force);
        float dy = (float) (Math.sin(forceAngle) * force);
        initialForce = new Vector2(dx, dy);
    }

    /**
     * Moves the ball one step along its angle, or pulled by the gravpoint if one is set.
     */
    public void move() {
        if (gravPoint == null) {
            double dx = Math.cos(angle);
            double dy = Math.sin(angle);

            // Movement subtracts the direction, so the ball travels opposite to its angle.
            x -= (speed * dx) * 0.8f;
            y -= (speed * dy) * 0.8f;
        } else {
            Vector2 forceVector = new Vector2(0, 0);

            float distance = getPosition().dst(gravPoint);
            // The pull falls off with the square of the distance and is clamped to at most 10. A
            // distance of 0 would divide by zero.
            float force = Math.min(Math.max(66000f / (distance * distance), -10), 10);

            // Adds the unit vector from the gravpoint to the ball, scaled by the force. Because of
            // the minus signs below, the ball moves toward the gravpoint.
            forceVector.add(getPosition().cpy().sub(gravPoint).div(distance / force));

            x -= (forceVector.x + initialForce.x) * speed * 0.4f;
            y -= (forceVector.y + initialForce.y) * speed * 0.4f;
        }
    }

    /**
     * Let the ball bounce on the given wall. Automatically detects whether the ball is bounceable or not.
     *
     * @param wall The wall to bounce off.
     */
    public void bounce(int wall) {
        if (bounceable) {
            double dx = Math.cos(angle);
            double dy = Math.sin(angle);

            if (wall == BallData.BOTTOMWALL) {
                // Mirrors the angle for a horizontal wall. Top and bottom use the same formula.
                angle += Math.PI - (2 * Math.atan(dy / dx) + Math.PI);
            } else if (wall == BallData.TOPWALL) {
                angle += Math.PI - (2 * Math.atan(dy / dx) + Math.PI);
            } else if (wall == BallData.LEFTWALL) {
                // Mirrors the angle for a vertical wall. When dy is 0 this relies on atan of
                // infinity.
                angle += (2 * Math.atan(dx / dy) + Math.PI) + (-Math.PI);
            } else if (wall == BallData.RIGHTWALL) {
                angle += (2 * Math.atan(dx / dy) + Math.PI) + (-Math.PI);
            }
        } else {
            // A ball that can't bounce is destroyed when it hits a wall instead.
            setDestroyed();
        }
    }

    /**
     * Sets a gravpoint for the BallObject.
     *
     * @param gravPoint The gravpoint position.
     */
    public void setGravPoint(Vector2 gravPoint) {
        this.gravPoint = gravPoint;
    }

    /**
     * Let the ball bounce on the given wall. Automatically detects whether the ball is bounceable or not.
     *
     * @param wall  The wall to bounce off.
     * @param angle The angle to bounce on.
     */
    public void bounce(int wall, double angle) {
        if (bounceable) {
            if (wall == BallData.BOTTOMWALL) {
                // Here angle is a fraction of pi, not of a full turn, and the new direction
                // replaces the old one.
                this.angle = -(angle * Math.PI);
            } else if (wall == BallData.TOPWALL) {
                this.angle = +(angle * Math.PI);
            } else if (wall == BallData.LEFTWALL) {
                this.angle = (Math.PI * 0.5) + (Math.PI * angle);
            } else if (wall == BallData.RIGHTWALL) {
                this.angle = (Math.PI * 1.5) - (Math.PI * angle);
            }
        } else {
            setDestroyed();
        }
    }

    public double getAngle() {
        return angle;
    }

    /**
     * Sets the data of the BallData.
     *
     * @param data The BallData from which the data should be taken to copy.
     */
    public void setData(BallData data) {
        // Speed and angle are copied, but bounceable, the gravpoint, the initial force and the
        // intensity are not.
        x = data.x;
        y = data.y;
        offsetX = data.offsetX;
        offsetY = data.offsetY;
        width = data.width;
        height = data.height;
        speed = data.speed;
        angle = data.angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
