/*
 * Callbacks a detector sends: drag deltas, fling start and velocity, and scale changes.
 */
package gesture;

import android.view.MotionEvent;

public interface OnGestureListener {

    public void onDrag(float dx, float dy, MotionEvent ev);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
