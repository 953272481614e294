/*
 * Holds four tunable numbers (friction, spring, rebound factor and scale) and an enabled flag,
 * each with a getter and a setter that returns the same instance so calls can chain. The defaults
 * are friction -0.068, spring 0.32, rebound -0.2 and scale 0.95.
 */
package geometry3;

public class DisplayConfig {

    private double mFriction = -0.068;
    private double mSpring = 0.32;
    private double mReboundFactor = -0.2;
    private float mScale = 0.95f;

    /**
     * Stays off until setEnabled(true) is called.
     */
    private boolean mEnabled = false;

    public double getFriction() {
        return mFriction;
    }

    public double getSpring() {
        return mSpring;
    }

    public double getReboundFactor() {
        return mReboundFactor;
    }

    public float getScale() {
        return mScale;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public DisplayConfig setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    public DisplayConfig setFriction(double friction) {
        mFriction = friction;
        return this;
    }

    public DisplayConfig setSpring(double spring) {
        mSpring = spring;
        return this;
    }

    public DisplayConfig setReboundFactor(double reboundFactor) {
        mReboundFactor = reboundFactor;
        return this;
    }

    public DisplayConfig setScale(float scale) {
        mScale = scale;
        return this;
    }
}
