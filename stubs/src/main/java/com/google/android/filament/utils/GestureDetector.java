package com.google.android.filament.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for Filament's camera GestureDetector (the renderer is not rebuilt here): touches do
 * not move the camera.
 */
public class GestureDetector {

    private final Manipulator manipulator;

    public GestureDetector(View view, Manipulator manipulator) {
        this.manipulator = manipulator;
    }

    public void onTouchEvent(MotionEvent event) {
    }
}
