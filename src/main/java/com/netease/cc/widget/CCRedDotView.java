/*
 * Turns a text view into a red badge with two modes: setBadgeView sizes it as an empty square dot,
 * and setBadgeCount shows a number in a pill 16dp high or hides the badge. Each mode sets its own
 * padding and text over whatever the other left.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red badge: a plain dot of a given size, or a pill with an unread count ("99+" past 99). A
 * count of 0 hides it.
 */
public class CCRedDotView extends AppCompatTextView {

    /**
     * Highest count shown as a number; a count of 150 displays as "99+".
     */
    public static final int MAX_COUNT = 99;

    public CCRedDotView(Context context) {
        this(context, null);
    }

    public CCRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(10));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows a dot without text, sizeDp wide and high. */
    public void setBadgeView(int sizeDp) {
        // Rounded to whole pixels, e.g. 8dp at density 2.75 gives 22px.
        int size = Math.round(dp(sizeDp));
        setText(null);
        setPadding(0, 0, 0, 0);
        // Existing params are edited in place so fields a parent's params subclass adds, such as
        // margins, survive.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            setLayoutParams(lp);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
        setVisibility(VISIBLE);
    }

    /** Shows count, or hides the badge when count is 0 or less. */
    public void setBadgeCount(int count) {
        // GONE rather than INVISIBLE, so the hidden badge takes no space in its parent.
        if (count <= 0) {
            setText(null);
            setVisibility(GONE);
            return;
        }
        int padding = Math.round(dp(4));
        setPadding(padding, 0, padding, 0);
        // Keeps a one-digit count at least as wide as the 16dp height.
        setMinWidth(Math.round(dp(16)));
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
        // Without params yet, only the padding and minimum width size the pill.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = Math.round(dp(16));
            setLayoutParams(lp);
        }
        setVisibility(VISIBLE);
    }
}
