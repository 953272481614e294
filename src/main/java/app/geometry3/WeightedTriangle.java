/*
 * Holds three weighted points as vertices A, B and C, read from indices 0 to 2 of the
 * constructor's array, which needs at least three entries.
 */
package app.geometry3;

public final class WeightedTriangle {

    private final WeightedPoint a;
    private final WeightedPoint b;
    private final WeightedPoint c;

    public WeightedTriangle(WeightedPoint[] triangle) {
        a = triangle[0];
        b = triangle[1];
        c = triangle[2];
    }

    public WeightedPoint getVertexA() {
        return a;
    }

    public WeightedPoint getVertexB() {
        return b;
    }

    public WeightedPoint getVertexC() {
        return c;
    }
}
