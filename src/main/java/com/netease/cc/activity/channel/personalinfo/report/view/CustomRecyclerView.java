/*
 * RecyclerView that never intercepts touches, so child views get first chance at every gesture.
 * Each ACTION_UP that reaches the list's own onTouchEvent is reported to an optional listener
 * before normal handling.
 */
package com.netease.cc.activity.channel.personalinfo.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * 不拦截子 View 触摸事件、并回调手指抬起事件的列表
 */
public class CustomRecyclerView extends RecyclerView {

    private OnActionUpListener actionUpListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false means the list never takes a gesture away from the child it started on.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback fires only for finger-up events dispatched to the list itself. The event
        // then still goes to RecyclerView's own handling.
        if (event.getAction() == MotionEvent.ACTION_UP && actionUpListener != null) {
            actionUpListener.onActionUp();
        }
        return super.onTouchEvent(event);
    }

    public void setOnActionUpEventListener(OnActionUpListener listener) {
        this.actionUpListener = listener;
    }

    /**
     * 手指抬起事件监听器
     */
    public interface OnActionUpListener {

        /**
         * 收到 ACTION_UP 时调用
         */
        void onActionUp();
    }
}
