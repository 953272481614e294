/*
 * Extends the base detector to follow one pointer in a multi-touch gesture. Before delegating each
 * event to BaseGestureDetector.onTouchEvent(), it updates the tracked pointer id and converts it
 * to that pointer's index in the current event, which the overridden getActiveX/getActiveY then
 * read.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import compat.ViewAnimCompat;

@TargetApi(5)
public class MultiPointerGestureDetector extends BaseGestureDetector {

    /**
     * -1 means no pointer is tracked, as after ACTION_UP or ACTION_CANCEL.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits, so secondary pointer events match
        // ACTION_POINTER_UP.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The value from getGreen is used as the index of the pointer that went up.
                final int pointerIndex = ViewAnimCompat
                        .getGreen(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a
                    // new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // lastX/lastY move to the new pointer so the next drag delta does not include
                    // the jump between fingers; example: if index 0 lifts, tracking moves to index
                    // 1, and any other index hands it to index 0.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }

        // With no tracked pointer, id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return super.onTouchEvent(ev);
    }

    @Override
    public float getActiveX(MotionEvent ev) {
        // If reading at the stored index throws, the event's default pointer is used instead.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
