package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector together with its listener, so the listener can be told when a sequence is
 * over.
 */
public class GestureDetectorWrapper {

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public GestureDetectorWrapper(Context context, SimpleGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Ends the current sequence for the listener; the next ACTION_DOWN starts a new one.
     */
    public void finish() {
        listener.onGestureDone();
    }
}
