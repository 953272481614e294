/*
 * A TextView whose isFocused returns true while alwaysFocus is set, which it is by default;
 * otherwise it reports its real focus.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* 为true时始终视为已获得焦点，使跑马灯持续滚动 */
    private boolean alwaysFocus = true;

    @Override
    public boolean isFocused() {
        if (alwaysFocus) {
            return true;
        }
        return super.isFocused();
    }

    /**
     * Takes effect the next time isFocused is queried; nothing is redrawn here.
     */
    public void setAlwaysFocus(boolean alwaysFocus) {
        this.alwaysFocus = alwaysFocus;
    }

}
