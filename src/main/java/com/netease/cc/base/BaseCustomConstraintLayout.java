/*
 * Abstract ConstraintLayout base whose every constructor calls initAttributes right after super.
 * The code-only constructor passes null.
 */
package com.netease.cc.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseCustomConstraintLayout extends ConstraintLayout {


    public BaseCustomConstraintLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public BaseCustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BaseCustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * This runs inside the constructor, before subclass field initializers, so it must not rely on
     * subclass fields.
     */
    public abstract void initAttributes(AttributeSet attrs);

}
