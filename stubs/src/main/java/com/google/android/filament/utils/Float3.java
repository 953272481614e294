package com.google.android.filament.utils;

/**
 * Stand-in for the three-float vector of Filament's math utilities: x, y, z and the negated
 * vector (unaryMinus).
 */
public class Float3 {

    private final float x;
    private final float y;
    private final float z;

    public Float3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Float3(float v) {
        this(v, v, v);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public Float3 unaryMinus() {
        return new Float3(-x, -y, -z);
    }
}
