/*
 * Circular progress bar for the bless box that always draws in mode 2 with a bar length of a full
 * 360 degrees, set each time it is attached to a window.
 */
package com.netease.cc.roomplay.blessbox;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.CircleProgressBar;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BlessBoxCircleProgressBar extends CircleProgressBar {
    public static final float FULL_ANGLE = 360f;
    @JvmOverloads
    public BlessBoxCircleProgressBar(@Nullable Context context) {
        this(context, null);
    }

    @JvmOverloads
    public BlessBoxCircleProgressBar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        // Both values are set before super runs, so the base class's attach logic already sees
        // them; values set earlier are overwritten on every attach.
        mode = 2;
        barLength = FULL_ANGLE;
        super.onAttachedToWindow();
    }

    /**
     * Empty holder with a private constructor; its only instance is the companion field.
     */
    public static final class Companion {
        private Companion() {}
    }
    @NotNull
    public static final BlessBoxCircleProgressBar.Companion companion = new BlessBoxCircleProgressBar.Companion();
}
