/*
 * Holds a rotate speed, minimum and maximum scale, and a fovY value, each with a setter that
 * returns the instance for chaining. The defaults are speed 1, scale range 1 to 5, and fovY 3.
 * Setters store values as given, with no range checks.
 */
package geometry3;

public class ViewSettings {

    private float rotateSpeed = 1;
    private float maxScale = 5;
    private float minScale = 1;
    private float fovY = 3;

    public float getRotateSpeed() {
        return rotateSpeed;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getFovY() {
        return fovY;
    }

    public ViewSettings setRotateSpeed(float rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
        return this;
    }

    public ViewSettings setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public ViewSettings setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public ViewSettings setFovY(float fovY) {
        this.fovY = fovY;
        return this;
    }
}
