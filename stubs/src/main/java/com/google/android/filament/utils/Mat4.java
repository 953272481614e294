package com.google.android.filament.utils;

/**
 * Stand-in for the 4x4 float matrix of Filament's math utilities, stored row by row.
 */
public class Mat4 {

    final float[] m;

    Mat4(float[] rows) {
        m = rows;
    }

    /** This matrix times another. */
    public Mat4 times(Mat4 other) {
        float[] out = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += m[r * 4 + k] * other.m[k * 4 + c];
                }
                out[r * 4 + c] = sum;
            }
        }
        return new Mat4(out);
    }

    /** The values row by row. */
    public float[] toFloatArray() {
        return m.clone();
    }
}
