/*
 * Turns a horizontal LinearLayout into a nested-scroll parent that lets a RecyclerView child be
 * pulled past either edge. When the list cannot scroll further in the drag direction, the layout
 * scrolls itself instead, limited to 200 px either way. When the gesture ends with the layout
 * still offset, ScrollBackAnimation disables the target and eases the offset back to zero. It then
 * re-enables the target and calls RefreshListener according to the side the pull started on.
 * isAnimating links the animation and onStartNestedScroll, so no new nested scroll is accepted
 * while the bounce-back runs.
 */
package com.netease.cc.activity.channel.entertain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * 可左右弹性回弹的布局
 * */
public class StickyRefreshLayout extends LinearLayout implements NestedScrollingParent {

    private static final String TAG = "StickyLayout";

    /**
     * Limit enforced by scrollTo, so the offset always stays within -200 to 200 px.
     */
    private static final int MAX_SCROLL_PX = 200;

    /**
     * Set in the ScrollBackAnimation constructor and cleared on the animation's last frame.
     */
    private boolean isAnimating;

    //滚动距离除以该值后再作用于布局
    private int scrollDivisor = 1;

    private RefreshListener refreshListener;

    public StickyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 是否支持NestedScroll 开启支持
     */
    @Override
    public boolean onStartNestedScroll(@NotNull View child, @NotNull View target, int nestedScrollAxes) {
        Logger.debug(TAG, "onStartNestedScroll ",target instanceof RecyclerView && !isAnimating);
        // Only RecyclerView targets are accepted, and only when no bounce-back is running;
        // nestedScrollAxes is not checked, so any axis is accepted.
        return target instanceof RecyclerView && !isAnimating;
    }

    @Override
    public void onNestedScrollAccepted(@NotNull View child, @NotNull View target, int axes) {
    }

    @Override
    public void onNestedScroll(@NotNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public boolean onNestedFling(@NotNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NotNull View target, float velocityX, float velocityY) {
        // While the layout is offset, the fling is swallowed so the list does not fling; the
        // release then ends in onStopNestedScroll's bounce-back.
        return getScrollX() != 0;
    }

    /**
     * 实现scroll与recyclerView的联动
     */
    @Override
    public void onNestedPreScroll(@NotNull View target, int dx, int dy, @NotNull final int[] consumed) {
        // Keeps ancestors from intercepting the touch stream once a nested pre-scroll arrives.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (target instanceof RecyclerView) {
            // A negative scrollX means the layout is pulled out past the list's start. Dragging
            // back (dx > 0) while the list sits at its start shrinks that offset first, e.g.
            // scrollX -50 with dx 20 becomes -30.
            boolean hiddenLeft = dx > 0 && getScrollX() < 0 && !target.canScrollHorizontally(-1);
            // Dragging toward the start while the list is already at its start pulls the layout
            // further out, up to the -200 clamp.
            boolean showLeft = dx < 0 && !target.canScrollHorizontally(-1);
            boolean hiddenRight = dx < 0 && getScrollX() > 0 && !target.canScrollHorizontally(1);
            boolean showRight = dx > 0 && !target.canScrollHorizontally(1);
            if (hiddenLeft || showLeft || hiddenRight || showRight) {
                // scrollBy goes through the clamping scrollTo. All of dx is reported as consumed
                // even when the clamp cuts the move short, so the list never receives that delta.
                this.scrollBy(dx / scrollDivisor, 0);
                consumed[0] = dx;
            }
            Logger.debug(TAG, "onNestedPreScroll dx = %s,hiddenLeft = %s showLeft = %s,hiddenRight=%s,showRight=%s",
                    dx, hiddenLeft, showLeft, hiddenRight, showRight);
            Logger.debug(TAG, "onNestedPreScroll getScrollX = %s target = %s target.canScrollHorizontally(-1) =%s  target.canScrollHorizontally(1) =%s",
                    getScrollX(), target, target.canScrollHorizontally(-1), target.canScrollHorizontally(1));
        }
    }

    @Override
    public void onStopNestedScroll(@NotNull View target) {
        Logger.debug(TAG, "onStopNestedScroll getScrollX = %s", getScrollX());
        if (getScrollX() != 0) {
            // The target is handed over so the animation can disable it until the offset is back
            // at zero.
            startAnimation(new ScrollBackAnimation(target));
        }
    }

    /**
     * 设置scroll范围
     * */
    @Override
    public void scrollTo(int x, int y) {
        // Clamps the request, e.g. scrollTo(-350, 0) lands at -200 and 260 lands at 200.
        if (x < -MAX_SCROLL_PX) {
            x = -MAX_SCROLL_PX;
        } else if (x > MAX_SCROLL_PX) {
            x = MAX_SCROLL_PX;
        }
        super.scrollTo(x, y);
    }

    public void setiRefresh(RefreshListener iRefresh) {
        this.refreshListener = iRefresh;
    }

    /**
     * 松手后使用动画回弹
     */
    public class ScrollBackAnimation extends Animation {

        /**
         * Offset at the moment the animation is created; its sign decides which listener method
         * runs at the end.
         */
        public int startScrollX;

        private View target;

        private float fromScale = 0.0f;

        private float toScale = 1.0f;

        private ScrollBackAnimation(@NotNull View target) {
            isAnimating = true;
            this.target = target;
            // The target stays disabled until the final frame re-enables it.
            target.setEnabled(false);
            startScrollX = getScrollX();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend from 0 to 1 of the interpolated time.
            float currScale = fromScale + (toScale - fromScale) * interpolatedTime;
            // Each frame removes a fraction of the current offset, not of the start offset, so the
            // layout closes in on zero. For example, scrollX -100 at currScale 0.25 gives
            // scrollBy(25), leaving -75. At scale 1 it removes the whole remaining offset.
            StickyRefreshLayout.this.scrollBy((int) (0 - getScrollX() * currScale), 0);
            // End-of-animation work runs only when the scale is exactly 1, which is the final
            // frame's value.
            if (currScale == 1) {
                isAnimating = false;
                target.setEnabled(true);
                if (refreshListener != null) {
                    //向右弹还原
                    if (startScrollX > 0) {
                        refreshListener.onReleaseLeft();
                        //向左弹刷新
                    }else if (startScrollX < 0) {
                        refreshListener.onRefresh();
                    }
                }
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Duration and interpolator are set in initialize, so they take effect when the view
            // starts the animation.
            this.setDuration(260);
            this.setInterpolator(new AccelerateInterpolator());
        }
    }

    /**
     * 刷新接口
     */
    public interface RefreshListener {
        //向左刷新
        void onRefresh();
        //向右还原
        void onReleaseLeft();
    }
}
