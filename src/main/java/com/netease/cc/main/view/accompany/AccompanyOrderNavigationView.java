/*
 * A floating order button that the user drags around the screen, that snaps to the left or right
 * edge when released, and that posts an AccompanyOrderEvent with code 1 when tapped. onTouchEvent
 * drives the flow: ACTION_DOWN records the raw position and time, ACTION_MOVE hands the change in
 * position to handleMove and moveBy, which clamp the translation inside the parent, and ACTION_UP
 * or ACTION_CANCEL calls snapToEdge. resetToHidden parks the view invisibly at the right edge, and
 * postRestorePosition later re-anchors it and shows it. onResult keeps the cached landscape flag
 * and the position in step with orientation changes.
 */
package com.netease.cc.main.view.accompany;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.main.R;
import com.netease.cc.utils.DeviceInfo;

import event.AccompanyOrderEvent;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import listener.BooleanResultListener;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBus;

public class AccompanyOrderNavigationView extends LinearLayout implements BooleanResultListener {

    /**
     * 初始隐藏时的纵坐标偏移
     */
    private static final float initialTranslationY = DensityUtil.dpIntToPx(120);

    /**
     * Longest press, in milliseconds, that ACTION_UP still accepts as a tap.
     */
    private static final long tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * Set on the first ACTION_MOVE and cleared by snapToEdge, so the moving background is applied
     * only once per drag.
     */
    private boolean isDragging;

    /**
     * Twice the system touch slop, so with a slop of 8px the finger must stay within 16px on both
     * axes for a tap.
     */
    private int touchSlopDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;

    /**
     * Reference point for the next move; handleMove overwrites it, so the tap check in ACTION_UP
     * measures from the last move, not from the down position.
     */
    private float lastTouchX;

    private float lastTouchY;

    private long touchDownTime;

    private TextView orderNumText;

    /**
     * Orientation read in init and updated by onResult; it chooses which screen size getScreenEdge
     * returns.
     */
    private boolean landscape;

    /**
     * True from ACTION_DOWN until ACTION_UP, ACTION_CANCEL or detach.
     */
    public boolean isTouching() {
        return touching;
    }

    private boolean touching = false;

    public AccompanyOrderNavigationView(Context context) {
        super(context);
        init();
    }

    public AccompanyOrderNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Posted so that restorePosition runs after the pending layout pass, when getMeasuredWidth is
     * valid.
     */
    public void postRestorePosition() {
        post(this::restorePosition);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared here because a detached view may never receive the matching ACTION_UP.
        touching = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer actions fall through to default and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A cancelled gesture snaps to an edge but never counts as a tap.
                snapToEdge();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event.getRawX(), event.getRawY());
                if (!isDragging) {
                    setBackgroundResource(R.drawable.bg_accompany_order_navigation_moving);
                }
                isDragging = true;
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getRawX();
                float y = event.getRawY();
                // A tap needs both axes within the slop and a press shorter than tapTimeout; a
                // 10px wobble over 80ms with a 100ms timeout posts the click.
                if (Math.abs((x - lastTouchX)) < touchSlopDistance && Math.abs((y - lastTouchY)) < touchSlopDistance && (System.currentTimeMillis() - touchDownTime < tapTimeout)) {
                    postClickEvent();
                }
                snapToEdge();
                touching = false;
                break;
            default:
                break;
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Compares the view's centre with half the screen edge. With an edge of 1080, a width of 200
     * and a translation of 500, the centre is 600, which is more than 540, so the view snaps right
     * to 880.
     */
    private void snapToEdge() {
        isDragging = false;
        // 是否超过了屏幕一半
        if ((getTranslationX() + getMeasuredWidth() / 2f) > getScreenEdge(landscape) / 2f) {
            setBackgroundResource(R.drawable.bg_accompany_order_navigation_stop_right);
            // Re-measures with UNSPECIFIED specs after the background change, so the width used
            // for the right-edge offset is current.
            measure(0, 0);
            setTranslationX(getScreenEdge(landscape) - getMeasuredWidth());
        } else {
            setBackgroundResource(R.drawable.bg_accompany_order_navigation_stop_left);
            setTranslationX(0);
        }
    }

    private void postClickEvent() {
        EventBus.getDefault().post(new AccompanyOrderEvent(1));
    }

    /**
     * Moves by the change since the last event and moves the reference point only when there was
     * some movement.
     */
    private void handleMove(float x, float y) {
        float dx = x - lastTouchX;
        float dy = y - lastTouchY;
        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
            moveBy(dx, dy);
            lastTouchX = x;
            lastTouchY = y;
        }
    }

    /**
     * Uses the max screen size value in landscape and the min one otherwise, both taken from the
     * top activity.
     */
    private float getScreenEdge(boolean landscape) {
        return landscape ? ResHelper.getMaxScreenSize(AppContext2.getTopActivity()) : ResHelper.getMinScreenSize(AppContext2.getTopActivity());
    }

    private void init() {
        // Inflates with this view as the parent, so the layout's children become children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_accompany_order_navigation, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_accompany_order_navigation_moving);
        setGravity(Gravity.CENTER_VERTICAL);
        orderNumText = findViewById(R.id.tv_order_num);
        landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity());
        setOnClickListener(v -> {

        });
        bringToFront();
    }

    /**
     * Top-start gravity with zero margins makes the translations measured from the parent's
     * top-left corner.
     */
    private FrameLayout.LayoutParams getNavigationParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.setMargins(0, 0, 0, 0);
        return layoutParams;
    }

    /**
     * A view at or left of 0 stays at the left edge, and any other view goes flush to the right
     * edge; it then becomes visible again after resetToHidden.
     */
    private void restorePosition() {
        if (getTranslationX() <= 0) {
            setTranslationX(0);
        } else {
            setTranslationX(getScreenEdge(landscape) - getMeasuredWidth());
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 限制最大最小移动范围
     */
    private void moveBy(float dx, float dy) {
        ViewGroup parent = (ViewGroup)getParent();
        if (parent == null) {
            return;
        }
        setTranslationX(Math.min(Math.max(0, getTranslationX() + dx), parent.getWidth() - getWidth()));
        float translationY = Math.min(Math.max(0, getTranslationY() + dy), parent.getHeight() - ResHelper.getDimensionPixelOffset2(R.dimen.bottom_height) - getHeight());
        setTranslationY(translationY < RomChecker.getStatusBarHeight() ? RomChecker.getStatusBarHeight() : translationY);
    }

    @Override
    public void onResult(boolean isLandscape) {
        if (landscape != isLandscape) {
            if (getTranslationX() > 0) {
                setTranslationX(getScreenEdge(isLandscape) - getMeasuredWidth());
            }
            if (isLandscape && (((getTranslationY() + getMeasuredHeight()) > ResHelper.getMinScreenSize(AppContext2.getTopActivity())))) {
                setTranslationY(ResHelper.getMinScreenSize(AppContext2.getTopActivity()) - getMeasuredHeight());
            }
        }
        landscape = isLandscape;
    }

    /**
     * Sets FrameLayout params, the right-edge background, the initial Y offset and the right-edge
     * X, then hides the view with INVISIBLE so it keeps its layout space.
     */
    public void resetToHidden() {
        setLayoutParams(getNavigationParams());
        setBackgroundResource(R.drawable.bg_accompany_order_navigation_stop_right);
        // Measures first so the right-edge X uses the width with the new background.
        measure(0, 0);
        setTranslationY(initialTranslationY);
        setTranslationX(getScreenEdge(landscape) - getMeasuredWidth());
        setVisibility(INVISIBLE);
    }

    /**
     * Counts above 99 show a fixed string, and smaller ones are formatted into the resource;
     * nothing is shown before orderNumText is found.
     */
    public void setWaitingOrderNum(int waitingNum) {
        if (orderNumText != null) {
            if (waitingNum > 99) {
                orderNumText.setText(R.string.txt_waiting_take_order_num_above_99);
            } else {
                orderNumText.setText(ResHelper.getString4(R.string.txt_waiting_take_order_num, waitingNum));
            }
        }
    }
}
