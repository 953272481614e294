/*
 * Abstract FrameLayout base whose every constructor, including the API 21 four-argument form,
 * calls initAttributes right after super. It passes null when there is no AttributeSet.
 */
package com.netease.cc.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public abstract class BaseCustomFrameLayout extends FrameLayout {
    public BaseCustomFrameLayout(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public BaseCustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BaseCustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Only callable from API 21, where FrameLayout gained the defStyleRes constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseCustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Called during construction, before subclass field initializers run, so subclass fields are
     * still at their defaults here.
     */
    public abstract void initAttributes(AttributeSet attrs);
}
