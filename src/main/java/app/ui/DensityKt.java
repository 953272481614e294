/*
 * Static dp-to-pixel helpers: double and float values go through DensityUtil.dpToPxScreen, and int
 * values through dpIntToPx. The Float variants widen the int pixel result, so a result of 3
 * becomes 3.0f and no fraction is kept.
 */
package app.ui;

import app.ui.common.DensityUtil;

public final class DensityKt {
    public static final int doubleToPx(double $this$doubleToPx) {
        // The double is narrowed to float before conversion.
        return DensityUtil.dpToPxScreen((float) $this$doubleToPx);
    }

    public static final int floatToPx(float $this$floatToPx) {
        return DensityUtil.dpToPxScreen($this$floatToPx);
    }

    public static final int intToPx(int $this$intToPx) {
        return DensityUtil.dpIntToPx($this$intToPx);
    }

    public static final float doubleToPxFloat(double $this$doubleToPxFloat) {
        return (float) doubleToPx($this$doubleToPxFloat);
    }

    public static final float floatToPxFloat(float $this$floatToPxFloat) {
        return (float) floatToPx($this$floatToPxFloat);
    }

    public static final float intToPxFloat(int $this$intToPxFloat) {
        return (float) intToPx($this$intToPxFloat);
    }
}
