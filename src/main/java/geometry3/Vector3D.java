/*
 * Wraps a homogeneous 4-float vector whose w starts at 1, so transform applies a 4x4 matrix's
 * translation as well as its rotation.
 */
package geometry3;

import android.opengl.Matrix;

public class Vector3D {
    private float[] mVec3 = new float[4];

    public Vector3D() {
        mVec3[3] = 1;
    }

    public float getX() {
        return mVec3[0];
    }

    public float getY() {
        return mVec3[1];
    }

    public float getZ() {
        return mVec3[2];
    }

    public Vector3D setX(float x) {
        mVec3[0] = x;
        return this;
    }

    public Vector3D setY(float y) {
        mVec3[1] = y;
        return this;
    }

    public Vector3D setZ(float z) {
        mVec3[2] = z;
        return this;
    }

    public void transform(float[] mat) {
        // multiplyMV gets a clone as input because its result and input arrays must not overlap.
        // The w component is updated too and is never reset to 1.
        Matrix.multiplyMV(mVec3, 0, mat, 0, mVec3.clone(), 0);
    }

    @Override
    public String toString() {
        return "MDVector3D{" +
                "x=" + getX() +
                ", y=" + getY() +
                ", z=" + getZ() +
                '}';
    }
}
