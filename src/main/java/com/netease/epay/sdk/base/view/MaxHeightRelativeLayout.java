/*
 * Caps a RelativeLayout's measured height at a maximum read from XML. When the fullScreen
 * attribute is set, the cap becomes 95% of the screen height and a minimum of 35% is also applied.
 * The cap works in onMeasure by shrinking the height measure spec before normal measuring.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.base.util.UiUtil;

import resources.R;

public class MaxHeightRelativeLayout extends RelativeLayout {
    /**
     * Held in pixels. A value of 0, which results when the attribute is absent or the one-argument
     * constructor is used, means no cap.
     */
    private int maxHeight;
    private boolean fullScreen = false;

    public MaxHeightRelativeLayout(Context context) {
        super(context);
        maxHeight = 0;
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightLinearLayout_maxHeight, 0);
        fullScreen = typedArray.getBoolean(R.styleable.MaxHeightLinearLayout_fullScreen, false);
        if (fullScreen) {//当为全屏时，最大值设成屏幕高度的0.95
            // Example: a 2000 px screen gives a minimum height of 700 px and a cap of 1900 px,
            // overriding any maxHeight attribute.
            double screenHeight = UiUtil.getScreenHeight(context);
            setMinimumHeight((int) (screenHeight * 0.35));
            maxHeight = (int) (screenHeight * 0.95);
        }
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Only ever narrows: a spec of 1200 px with maxHeight 800 becomes 800 px with the same
        // mode, while a spec of 600 px or a size of 0 is left unchanged.
        if (maxHeight > 0 && maxHeight < size) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
