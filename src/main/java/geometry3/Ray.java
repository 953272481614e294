/*
 * Pairs an origin vector with a direction vector; setters can replace either one.
 */
package geometry3;

public class Ray {
    private Vector3D mDir;
    private Vector3D mOrig;

    /**
     * Keeps the given vectors by reference, so changing them later through Vector3D setters or
     * transform also changes this ray.
     */
    public Ray(Vector3D orig, Vector3D dir) {
        mOrig = orig;
        mDir = dir;
    }

    public Vector3D getDirection() {
        return mDir;
    }

    public Vector3D getOrigin() {
        return mOrig;
    }

    public void setDirection(Vector3D dir) {
        mDir = dir;
    }

    public void setOrigin(Vector3D origin) {
        mOrig = origin;
    }

    @Override
    public String toString() {
        return "MDRay{" +
                ", mDir=" + mDir +
                ", mOrig=" + mOrig +
                '}';
    }
}
