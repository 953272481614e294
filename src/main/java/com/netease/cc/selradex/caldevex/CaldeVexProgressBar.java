/*
 * A circular progress bar that, each time it is attached to a window, sets the inherited mode
 * field to 2 and the bar length to a full 360-degree sweep before handing over to the parent's
 * attach logic. The nested Companion holds no members and exists only as a single static instance.
 */
package com.netease.cc.selradex.caldevex;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.CircleProgressBar;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 环形进度条
 */
public final class CaldeVexProgressBar extends CircleProgressBar {

    public static final float FULL_CIRCLE_DEGREES = 360F;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public void onAttachedToWindow() {
        mode = 2;
        barLength = FULL_CIRCLE_DEGREES;
        // The assignments come first so that both values are already in place when the parent's
        // attach logic runs.
        super.onAttachedToWindow();

    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @JvmOverloads
    public CaldeVexProgressBar(@Nullable Context context) {
        // With no attributes, null is passed on to the two-argument constructor.
        this(context, null);
    }

    @JvmOverloads
    public CaldeVexProgressBar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
