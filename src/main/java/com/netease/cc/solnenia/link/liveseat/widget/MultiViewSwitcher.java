/*
 * Declares a ViewAnimator subclass that adds nothing beyond the two inherited constructors.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class MultiViewSwitcher extends ViewAnimator {

    public MultiViewSwitcher(Context context) {
        super(context);
    }

    public MultiViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
