/*
 * Extends a ZXing result point with a size, adding a tolerance-based match test and an
 * equal-weight average with another sized point.
 */
package app.geometry3;

import com.google.zxing.ResultPoint;

/**
 * A point with an associated size.
 */
public final class SizedPoint extends ResultPoint {

    private final float radius;

    public SizedPoint(float x, float y, float size) {
        super(x, y);
        this.radius = size;
    }

    /**
     * Arguments come y first, then x. A match needs both coordinate gaps within maxRadius, and
     * maxRadius within 1.0 or within radius of this size; e.g. radius 3 and maxRadius 5 give a gap
     * of 2, so true.
     */
    public boolean contains(float maxRadius, float rightY, float rightX) {
        if (Math.abs(rightY - getY()) <= maxRadius && Math.abs(rightX - getX()) <= maxRadius) {
            float ad = Math.abs(maxRadius - radius);
            return ad <= 1.0f || ad <= radius;
        }
        return false;
    }

    /**
     * Example: this at (x 0, y 0, size 2) with rightY 2, rightX 4, rightRadius 4 gives the point
     * (2, 1, 3).
     */
    public SizedPoint midpoint(float rightY, float rightX, float rightRadius) {
        float cc = (getX() + rightX) / 2.0f;
        float dd = (getY() + rightY) / 2.0f;
        float rr = (radius + rightRadius) / 2.0f;
        return new SizedPoint(cc, dd, rr);
    }
}
