/*
 * Runs a platform pinch detector alongside the inherited drag handling on every touch event, and
 * reports whether a pinch is in progress so that a view can hold back drags while scaling.
 */
package com.netease.epay.brick.picpick.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import gesture.MultiPointerGestureDetector;

/**
 * Adds pinch scaling to the multi-pointer drag detector: each scale step goes to the listener's
 * onScale with its factor and focus point.
 */
@TargetApi(8)
public class FroyoGestureDetector extends MultiPointerGestureDetector {

    private final ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped. Returning false lets the platform detector
                // keep accumulating the span change into the next step instead of resetting it.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pinch detector sees every event before the drag handling, and only the drag
        // handling's result is returned.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
