package app.gesture;

import android.view.GestureDetector;

/**
 * Gesture callbacks that do nothing by default, plus onGestureDone, which the wrapper calls when a
 * touch sequence ends or is taken by another gesture.
 */
public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

    public void onGestureDone() {
    }
}
