/*
 * Caps a ScrollView's height on every measure pass: the cap is maxHeight in pixels, set from the
 * maxHeight XML attribute or setmMaxHeight, and when it is zero or less the cap falls back to two
 * thirds of the screen height.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

public class MaxHeightScrollView extends ScrollView {

    private Context context;

    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private int maxHeight = 0;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        // An absent maxHeight attribute leaves the field at 0, which selects the screen-based cap.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.MaxHeightScrollView, 0, 0);
        try {
            maxHeight = a.getDimensionPixelSize(BasicUiIds.StyleableIds.MaxHeightScrollView_maxHeight, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int dm = DeviceInfo.getScreenHeight(context) * 2 / 3;

            // The parent's height spec is replaced outright, so e.g. maxHeight 0 on a 1920 px
            // screen gives AT_MOST 1280 whatever the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight > 0 ? maxHeight : dm, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If the screen lookup throws, the parent's original spec is used unchanged.
            Logger.error(e.getMessage());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setmMaxHeight(int h) {
        maxHeight = h;
        invalidate();
    }

}
