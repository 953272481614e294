package app.geometry3;

import com.google.zxing.ResultPoint;

/**
 * A point with a centerWeight.
 */
public final class WeightedPoint extends ResultPoint {

    private final float weight;
    /**
     * Number of samples averaged into this point; public construction starts it at 1.
     */
    private final int count;

    public WeightedPoint(float x, float y, float centerWeight) {
        this(x, y, centerWeight, 1);
    }

    private WeightedPoint(float x, float y, float centerWeight, int size) {
        super(x, y);
        weight = centerWeight;
        count = size;
    }

    public int getCount() {
        return count;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Determines if this point is about equal to another.
     *
     * @param maxRadius tolerance
     * @param rightY    y of point to compare
     * @param rightX    x of point to compare
     * @return true if the point is within the tolerance and the weights are close
     */
    public boolean contains(float maxRadius, float rightY, float rightX) {
        if (Math.abs(rightY - getY()) <= maxRadius && Math.abs(rightX - getX()) <= maxRadius) {
            // Same rule as SizedPoint: the weight must be within 1 of maxRadius, or within weight
            // itself.
            float ad = Math.abs(maxRadius - weight);
            return ad <= 1.0f || ad <= weight;
        }
        return false;
    }

    /**
     * Averages another point into this one.
     *
     * @param rightY  y-coordinate to average in
     * @param rightX  x-coordinate to average in
     * @param newSize centerWeight to average in
     * @return the averaged point, counting one more sample
     */
    public WeightedPoint merge(float rightY, float rightX, float newSize) {
        // Running mean, with y first then x. With count 2 and x 3, merging x 6 gives (2*3+6)/3 = 4
        // and count 3.
        int nn = count + 1;
        float cc = count * getX() + rightX;
        float oldY = count * getY() + rightY;
        float oldW = count * weight + newSize;
        return new WeightedPoint(cc / nn, oldY / nn, oldW / nn, nn);
    }
}
