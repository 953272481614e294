/*
 * Scroller that makes every scroll started through startScroll run for a fixed duration, ignoring
 * any duration the caller passes. fling is not overridden, so flings keep Scroller's own timing.
 */
package widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * Fixed scroll length in milliseconds. There is no setter, so every scroll uses this value.
     */
    private int duration = 1000;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The caller's duration is discarded; this. is needed because the parameter shadows the
        // field. For example, startScroll(0, 0, 100, 0, 250) still lasts 1000 ms.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator,
                            boolean flywheel) {
        super(context, interpolator, flywheel);
    }
}
