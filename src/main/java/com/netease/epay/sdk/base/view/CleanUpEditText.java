/*
 * Intercepts taps on the input's right compound drawable to clear the text; other touches go to
 * the normal EditText handling.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Input whose right drawable (the clear mark the page sets) empties it when tapped.
 */
@SuppressLint("AppCompatCustomView")
public class CleanUpEditText extends EditText {

    public CleanUpEditText(Context context) {
        super(context);
    }

    public CleanUpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // Index 2 is the right drawable, and the tap zone runs from its left edge to the view's
        // edge: width 600, right padding 20 and drawable width 40 give x ≥ 540. It acts at
        // ACTION_UP only.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
