/*
 * Compares doubles within a fixed absolute tolerance of 1e-6.
 */
package app.common;

public class DoubleUtil {

    /**
     * 判断两个 double 是否可以认为相同.
     */
    public static boolean isApproximatelyEqual(double v1, double v2) {
        return Math.abs(v1 - v2) < 1e-6;
    }

}
