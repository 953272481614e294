/*
 * Turns touch events into drag and fling callbacks for one pointer. onTouchEvent() keeps the last
 * reported position in lastX/lastY and a VelocityTracker that lives from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL. Moves only count as a drag once they pass the touch slop, and a
 * release during a drag that is fast enough for the platform's minimum fling velocity also reports
 * a fling. getActiveX/getActiveY are the hooks subclasses override to read a different pointer.
 */
package gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector2 {

    public final float minFlingVelocity;
    public final float touchSlop;
    /**
     * Position of the down event or of the last move passed on as a drag; each delta is measured
     * from here, so moves below the slop accumulate rather than being lost.
     */
    public float lastY;
    public float lastX;
    public OnGestureListener listener;
    private VelocityTracker velocityTracker;
    /**
     * Set once the slop is passed and only cleared by the next ACTION_DOWN.
     */
    private boolean isDragging;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        // Both thresholds come from ViewConfiguration already scaled for the device, so they are
        // in pixels.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is reported as consumed, whatever its action.
        boolean handled = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker per gesture; it is recycled on ACTION_UP or ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.d("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Example: with touchSlop 8, a move of dx 3, dy 4 (distance 5) is not yet a drag;
                // a later move reaching dx 6, dy 8 (distance 10) from the down point starts it,
                // and onDrag receives the whole 6, 8.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy, ev);
                    lastX = x;
                    lastY = y;

                    // Apart from the down event, only moves made while dragging feed the tracker.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //recycle actual velocity tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:

                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // A unit of 1000 milliseconds gives velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();
                        // Example: with minFlingVelocity 50, velocities (-120, 30) qualify because
                        // the larger magnitude 120 is at least 50, and the listener receives them
                        // negated as (120, -30).
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // A zero drag, together with the up event, is sent on every release, whether or
                // not a drag took place.
                listener.onDrag(0, 0, ev);
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * Reads the event's default pointer; MultiPointerGestureDetector overrides both getters to
     * read the pointer it tracks.
     */
    public float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    public float getActiveY(MotionEvent ev) {
        return ev.getY();
    }
}
