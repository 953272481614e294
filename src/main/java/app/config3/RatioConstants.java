/*
 * Holds two private float ratio constants, 0.85 and 0.5.
 */
package app.config3;

public final class RatioConstants {
    private static final float RATIO_PRIMARY   = 0.85f;

    private static final float RATIO_SECONDARY = 0.5f;
}
