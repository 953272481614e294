package com.google.android.filament.utils;

import app.filament2.k_2;

/**
 * Stand-in for the matrix functions of Filament's math utilities: scale (n), translation (p) and
 * transpose (s).
 */
public final class d_2 {

    private d_2() {
    }

    public static Mat4 n(k_2 scale) {
        return new Mat4(new float[] {
                scale.z(), 0f, 0f, 0f,
                0f, scale.C(), 0f, 0f,
                0f, 0f, scale.D(), 0f,
                0f, 0f, 0f, 1f});
    }

    public static Mat4 p(k_2 offset) {
        return new Mat4(new float[] {
                1f, 0f, 0f, offset.z(),
                0f, 1f, 0f, offset.C(),
                0f, 0f, 1f, offset.D(),
                0f, 0f, 0f, 1f});
    }

    public static Mat4 s(Mat4 matrix) {
        float[] out = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                out[c * 4 + r] = matrix.m[r * 4 + c];
            }
        }
        return new Mat4(out);
    }
}
