/*
 * Reports this layout's current on-screen bounds as a TouchRect, built from its screen position
 * and measured size at the moment of the call.
 */
package com.netease.cc.activity.channel.common.clearmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.netease.cc.util.ViewUtils;

import app.touch.TouchRect;

public class ClearModeWhiteListView extends RelativeLayout {
    public ClearModeWhiteListView(Context context) {
        // The one- and two-argument constructors give the superclass the application context
        // instead of the given one; the three-argument form keeps the context it receives.
        super(context.getApplicationContext());
    }

    public ClearModeWhiteListView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public ClearModeWhiteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加入清屏模式白名单
     */
    @Nullable
    public TouchRect getCustomClearModeWhiteLayout() {
        int[] location = ViewUtils.getLocationOnScreen(this);
        int width = getWidth(), height = getHeight();
        // Before layout, width and height are 0, so the rect has zero size at the view's position.
        return new TouchRect(location[0], location[1], width, height);
    }
}
