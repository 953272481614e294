/*
 * Common contract for the detectors chosen by GestureDetectorFactory.
 */
package gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {

    void setOnGestureListener(OnGestureListener listener);

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);
}
