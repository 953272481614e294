package com.google.android.filament;

/**
 * Stand-in for Filament's Box: an axis-aligned box given by its centre and half extent.
 */
public class Box {

    private final float[] center;
    private final float[] halfExtent;

    public Box(float[] center, float[] halfExtent) {
        this.center = center.clone();
        this.halfExtent = halfExtent.clone();
    }

    /** The centre. */
    public float[] getCenter() {
        return center.clone();
    }

    /** The half extent. */
    public float[] getHalfExtent() {
        return halfExtent.clone();
    }
}
