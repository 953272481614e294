/*
 * A FrameLayout that records whether any touch event has ever reached it and, once a
 * GestureDetector is supplied through the setter, passes its own touch handling to that detector
 * instead of the default FrameLayout behaviour. The touched flag is set on the dispatch path, so
 * it turns true even when a child consumes the event, and nothing in this class resets it.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class GestureDetectorFrameLayout extends FrameLayout {

    private GestureDetector gestureDetector;

    public boolean touched = false;

    public boolean isTouched() {
        return touched;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set before dispatching, so events that children consume still count as touches.
        touched = true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value decides whether this view keeps receiving the rest of the
        // gesture; without a detector the normal FrameLayout handling applies.
        if(gestureDetector != null) {
             return gestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public GestureDetectorFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GestureDetectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDetectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GestureDetectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
