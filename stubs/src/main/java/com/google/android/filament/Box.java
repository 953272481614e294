package com.google.android.filament;

/**
 * Stand-in for Filament's Box: an axis-aligned box given by its centre (a) and half extent (b).
 */
public class Box {

    private final float[] center;
    private final float[] halfExtent;

    public Box(float[] center, float[] halfExtent) {
        this.center = center.clone();
        this.halfExtent = halfExtent.clone();
    }

    /** The centre. */
    public float[] a() {
        return center.clone();
    }

    /** The half extent. */
    public float[] b() {
        return halfExtent.clone();
    }
}
