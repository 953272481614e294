/*
 * Limits fling speed by clamping each velocity component to plus or minus 4000 before
 * RecyclerView's own fling runs. For example, 6000 becomes 4000 and -5000 becomes -4000, while
 * slower flings pass through unchanged.
 */
package com.netease.cc.gift.luxurycar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理滑动速度的RecyclerView
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float flingFactor = 0.5f;
    private static final int MAX_FLING_VELOCITY = 4000;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The same limit is used for both axes; a zero velocity takes the else branch and stays 0.
     */
    private int clampVelocity(int velocityX) {
        if (velocityX > 0) {
            return Math.min(velocityX, MAX_FLING_VELOCITY);
        } else {
            return Math.max(velocityX, -MAX_FLING_VELOCITY);
        }
    }

    /**
     * 限制甩动速度后再交给父类处理
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }
}
