/*
 * Stand-in for the helpers of the Oliveapp liveness sample (part of the SDK, not rebuilt): the
 * hint view, the hint sounds and the screen shape checks.
 */
package com.oliveapp.liveness.sample.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenLayoutHelper {

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    /** The shape the sample's layout is drawn for: 16:9. */
    private static final double DEFAULT_ASPECT_RATIO = 16.0 / 9.0;

    private ScreenLayoutHelper() {
    }

    public static Orientation getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /** The long side of the screen over its short side. */
    public static double getScreenAspectRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return (double) longSide / shortSide;
    }

    public static boolean usesDefaultLayout(Context context) {
        return Math.abs(getScreenAspectRatio(context) - DEFAULT_ASPECT_RATIO) < 0.01;
    }
}
