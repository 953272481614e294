/*
 * A drawer that moves only vertically; its y is kept between minDrawerY and maxDrawerY, with
 * expand moving to maxDrawerY and collapse to minDrawerY. About 100 ms after attach, initPositions
 * reads the bounds from the nearest drawer_parent ancestor, places the drawer at maxDrawerY and
 * hooks touches on the drawer_touch_area child. handleTouch drags the drawer on move, and on
 * release settle animates it to the end picked by thirds of the range.
 */
package com.netease.cc.gift.luxurycar.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.common.DensityUtil;

import cc.netease.com.componentgift.R;

import javax.annotation.Nullable;

import executor.ThreadUtil;

/**
 * @Desc 一个抽屉布局，但是他只有y方向可以拖动
 */
public class LuxuryCarDrawerLayout extends RelativeLayout {
    @Nullable
    public InnerScrollerCallback scrollerCallback;
    public float lastTouchY = 0;
    public float maxDrawerY = 0;// 最大到达的y坐标
    public float minDrawerY = 0;// 最小能达到的y坐标
    public boolean isExpanded = false;// 是否展开

    public boolean touchReleased = true;
    public boolean isDraggingDrawer = false;
    private View touchView;

    public LuxuryCarDrawerLayout(Context context) {
        super(context);
    }

    public LuxuryCarDrawerLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuxuryCarDrawerLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void collapse() {
        isExpanded = false;
        // ObjectAnimator resolves "DrawerY" to setDrawerY, so every animated frame is clamped to
        // the bounds.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "DrawerY", getY(), minDrawerY);
        animation.setDuration(400);// ms
        animation.start();
    }

    private void expand() {
        isExpanded = true;
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "DrawerY", getY(), maxDrawerY);
        animation.setDuration(400);// ms
        animation.start();
    }

    /**
     * 向上查找抽屉的父布局，找不到时返回最顶层的 ViewGroup
     */
    private ViewGroup findDrawerParent(ViewGroup viewParent) {
        if (viewParent.getId() == R.id.drawer_parent) {
            return viewParent;
        }
        if (viewParent.getParent() != null && viewParent.getParent() instanceof ViewGroup) {
            ViewGroup originParent = (ViewGroup) viewParent.getParent();
            return findDrawerParent(originParent);
        }
        return viewParent;
    }

    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = true;
                isDraggingDrawer = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates are local to the touch view, which is a descendant and moves
                // with the drawer. While dragging, lastTouchY is left as it is, so dy stays the
                // finger's shift within that view.
                final float dy = event.getY() - lastTouchY;
                if (isDraggingDrawer) {
                    setDrawerY(getY() + dy);
                } else {
                    // While collapsed, a drag starts only when a callback exists, canScrollInner
                    // returns true and the finger moves down (dy > 0). While expanded, any move
                    // starts one.
                    if (!isExpanded) {
                        // Collapsed: only start dragging when the inner list allows it
                        if (scrollerCallback == null || !scrollerCallback.canScrollInner()) {
                            break;
                        }
                        if (dy > 0) {
                            isDraggingDrawer = true;
                        }
                    } else {
                        isDraggingDrawer = true;
                    }
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                isDraggingDrawer = false;
                settle();
                break;
        }
        // Returning true consumes every event, so the touch view keeps receiving the whole
        // gesture.
        return true;
    }

    private void settle() {
        float y = getY();
        // When the drawer is already at or beyond an end, nothing is animated.
        if (y <= minDrawerY || y >= maxDrawerY) {
            return;
        }

        // With minDrawerY 100 and maxDrawerY 1000 the thresholds are 400 and 700. A collapsed
        // drawer expands once pulled to 400 or more, while an expanded one collapses only when
        // pushed below 700.
        float distanceStart = minDrawerY + (maxDrawerY - minDrawerY) / 3.f;
        float distanceEnd = minDrawerY + (maxDrawerY - minDrawerY) / 3.f * 2.f;
        if (!isExpanded) {
            if (y < distanceStart) {
                collapse();
            } else {
                expand();
            }
        } else {
            if (y < distanceEnd) {
                collapse();
            } else {
                expand();
            }
        }
    }

    private void initTouchListener() {
        // 触摸框
        if (touchView == null) {
            touchView = findViewById(R.id.drawer_touch_area);
        }
        touchView.setOnTouchListener((v, e) -> handleTouch(v, e));
    }

    public void openDrawerDeferred() {
        ThreadUtil.post(() -> openDrawer());
    }

    public void initPositions() {
        // 已经初始化过了
        if (minDrawerY != 0) {
            return;
        }
        minDrawerY = DensityUtil.dpIntToPx(43);
        ViewGroup drawerRealParent = findDrawerParent(this);
        maxDrawerY = drawerRealParent.getHeight() - DensityUtil.dpIntToPx(67);

        setDrawerY(maxDrawerY);
        initTouchListener();
    }

    /**
     * Unlike collapse, this jumps straight to the bound with no animation; openDrawer does the
     * same for maxDrawerY.
     */
    public void closeDrawer() {
        isExpanded = false;
        setDrawerY(minDrawerY);
    }

    public void openDrawer() {
        isExpanded = true;
        setDrawerY(maxDrawerY);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 只要是一个遮罩的话就不能有点击实现，不然盖在上面的时候就会响应到它的事件
        if (!isClickable()) {
            // Setting a click listener makes the layout clickable, so taps on it are consumed and
            // do not reach views beneath.
            setOnClickListener(v -> onDrawerClick(v));
        }

        // Deferred by 100 ms because initPositions reads the ancestor's height, which is 0 before
        // layout.
        postDelayed(() -> initPositions(), 100);
    }

    private static void onDrawerClick(View v) {
        // Intercept for sure
    }

    public void setDrawerY(float y) {
        // Before initPositions both bounds are 0, so any y is clamped to 0.
        if (y < minDrawerY) {
            y = minDrawerY;
        } else if (y > maxDrawerY) {
            y = maxDrawerY;
        }
        setY(y);
    }

    public void setInnScrollerCallback(InnerScrollerCallback scrollerCallback) {
        this.scrollerCallback = scrollerCallback;
    }

    public interface InnerScrollerCallback {
        boolean canScrollInner();
    }
}
