/*
 * A ViewFlipper that passes each visibility change of itself or an ancestor to an optional
 * listener, after the base handling runs. The caller can then start or stop flipping in response.
 * The listener can be set directly through the public field or through
 * setVisibilityChangedListitener; with null nothing is called.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

/**
 * 可关闭自动播放的ViewFlipper
 */
public class AutoStopViewFlipper extends ViewFlipper {

    public VisibilityChangedListener visibilityChangedListener;

    public AutoStopViewFlipper(Context context) {
        super(context);
    }

    public AutoStopViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * view的show状态发生变化时回调
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // 手动控制当前view是否自动轮播
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.visibilityChanged(visibility);
        }
    }

    public void setVisibilityChangedListitener(VisibilityChangedListener listitener) {
        this.visibilityChangedListener = listitener;
    }

    public interface VisibilityChangedListener {
        void visibilityChanged(int visibility);
    }
}
