/*
 * Stores a translation, three angle rotations and pitch, yaw and roll, and builds an OpenGL 4x4
 * model matrix from them on demand. Setters only store a value and return the instance for
 * chaining. The matrix is rebuilt from all nine fields on every getMatrix call, so the order of
 * setter calls never matters.
 */
package geometry3;

import android.opengl.Matrix;

public class Position {

    /**
     * Shared mutable instance: setters called on it change it in place for every holder.
     */
    public static final Position DEFAULT = create();

    private float mX = 0;
    private float mY = 0;
    private float mZ = 0;
    private float mAngleX = 0, mAngleY = 0, mAngleZ = 0;
    private float mPitch = 0, mYaw = 0, mRoll = 0;


    /**
     * Column-major 4x4 buffer that every getMatrix call reuses.
     */
    private float[] mMatrix = new float[16];

    /**
     * rotateM and translateM post-multiply, so a point is moved in reverse call order. Roll, pitch
     * and yaw apply first, about the object's own origin, then the translation, then angleZ,
     * angleX and angleY, which orbit the world origin. As written, angleY and yaw turn about the X
     * axis, and angleX and pitch about the Y axis.
     */
    private void updateMatrix() {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.rotateM(mMatrix, 0, getAngleY(), 1, 0, 0);
        Matrix.rotateM(mMatrix, 0, getAngleX(), 0, 1, 0);
        Matrix.rotateM(mMatrix, 0, getAngleZ(), 0, 0, 1);
        Matrix.translateM(mMatrix, 0, getX(), getY(), getZ());
        Matrix.rotateM(mMatrix, 0, getYaw(), 1, 0, 0);
        Matrix.rotateM(mMatrix, 0, getPitch(), 0, 1, 0);
        Matrix.rotateM(mMatrix, 0, getRoll(), 0, 0, 1);
    }

    private Position() {
    }

    public static Position create() {
        return new Position();
    }

    public float getAngleX() {
        return mAngleX;
    }

    public float getAngleY() {
        return mAngleY;
    }

    public float getAngleZ() {
        return mAngleZ;
    }

    /**
     * Returns the internal array itself, so a later call overwrites what an earlier caller holds.
     */
    public float[] getMatrix() {
        updateMatrix();
        return mMatrix;
    }

    public float getPitch() {
        return mPitch;
    }

    public float getRoll() {
        return mRoll;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getYaw() {
        return mYaw;
    }

    public float getZ() {
        return mZ;
    }

    public Position setAngleX(float degree) {
        mAngleX = degree;
        return this;
    }

    public Position setAngleY(float degree) {
        mAngleY = degree;
        return this;
    }

    public Position setAngleZ(float degree) {
        mAngleZ = degree;
        return this;
    }

    public Position setPitch(float pitch) {
        mPitch = pitch;
        return this;
    }

    public Position setRoll(float roll) {
        mRoll = roll;
        return this;
    }

    public Position setX(float x) {
        mX = x;
        return this;
    }

    public Position setY(float y) {
        mY = y;
        return this;
    }

    public Position setYaw(float yaw) {
        mYaw = yaw;
        return this;
    }

    public Position setZ(float z) {
        mZ = z;
        return this;
    }

    @Override
    public String toString() {
        return "MDPosition{" +
                "mX=" + mX +
                ", mY=" + mY +
                ", mZ=" + mZ +
                ", mAngleX=" + mAngleX +
                ", mAngleY=" + mAngleY +
                ", mAngleZ=" + mAngleZ +
                ", mPitch=" + mPitch +
                ", mYaw=" + mYaw +
                ", mRoll=" + mRoll +
                '}';
    }
}
