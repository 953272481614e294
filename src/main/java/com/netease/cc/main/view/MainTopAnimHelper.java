/*
 * Hides and shows a top header by sliding the top layout, the tabs row and the view pager together
 * in response to vertical drags. The constructor waits through a pre-draw listener until the pager
 * has a height, then sets the pager's bottom offset and records each view's starting Y.
 * dispatchTouchEvent accumulates vertical movement, and once the total passes 10 pixels in a
 * direction that changes visibility, it starts a 350 ms animator. The animator drives
 * setViewAnimScroll, which shifts all three views from their start positions. When it ends, the
 * pull-to-refresh layout is refreshed with its mode kept.
 */
package com.netease.cc.main.view;

import al.LogUtils2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import c90.AnimEndListener;

import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;

import java.io.Serializable;

import q60.ViewTreeUtils;
import q60.ViewOffsetUtils;

import sl.ResStrings;

import wu.R;

public class MainTopAnimHelper implements Serializable {

    public static final String TAG = "MainTopAnimHelper";

    /**
     * Flipped before each open or close animation starts, so further moves in the same direction
     * don't start another one.
     */
    public boolean  controlsVisible        = true;//隐藏的view是否显示
    /**
     * Signed drag total for the current direction. It is reset on ACTION_DOWN and whenever the
     * direction reverses.
     */
    public int      scrolledDistance       = 0;//滚动距离
    public boolean  isDrag                = true;
    /**
     * Set once initViews runs. Touch handling does nothing until then.
     */
    public boolean  initViewpagerHeight   = false;

    /**
     * Starting Y values captured at init. Each animation offset is added to these rather than to
     * the current positions.
     */
    public float    topStartY             = 0;
    public float    viewpagerStartY       = 0;
    public float    tabsStartY            = 0;

    public int preY = 0;
    public int preX = 0;

    /**
     * Pixel distance the header slides. Animations run between 0 and -topHeight.
     */
    public final int topHeight;

    public final View mLayoutTop;
    public final View mViewPager;
    public final View tabsLayout;
    public final RefreshBaseProvider mainTopAnimHelperListener;
    /**
     * Keeps the latest animator so the next one can cancel it.
     */
    public ObjectAnimator topOpenCloseAnim;

    public interface RefreshBaseProvider {
        /**
         * 刷新基类
         * @return 刷新基类
         */
        PullToRefreshBase getRefreshBase();
    }

    public MainTopAnimHelper(View layoutTop,View tabsLayout, View viewPager,RefreshBaseProvider listener) {
        // The default height comes from the top_height_main dimension resource, truncated to int.
        this(layoutTop,tabsLayout, viewPager,(int)ResStrings.getDimension(R.dimen.top_height_main),listener);
    }

    public MainTopAnimHelper(View layoutTop,View tabsLayout, View viewPager,int topHeight,RefreshBaseProvider baseProvider) {
        this.mLayoutTop = layoutTop;
        this.mViewPager = viewPager;
        this.tabsLayout = tabsLayout;
        this.mainTopAnimHelperListener = baseProvider;
        this.topHeight = topHeight;

        // Runs on every pre-draw until the pager reports a positive height. After initialization,
        // the next pre-draw removes the listener. It always returns true, so drawing is never
        // cancelled.
        ViewTreeUtils.addPreDrawListener(mViewPager, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (initViewpagerHeight) {
                    mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }

                int viewPagerHeight = mViewPager.getHeight();
                if (viewPagerHeight > 0) {
                    initViews(mViewPager);
                }
                return true;
            }
        });
    }

    /**
     * The start positions are read after the pager's bottom offset is applied, so the animation
     * offsets build on the corrected layout.
     */
    private void initViews(View view) {
        initViewpagerHeight = true;

        //首次进入app初始偏移量被修正
        ViewOffsetUtils.setBottomOffset(view, -topHeight);

        LogUtils2.log(TAG, "mViewPager bottomOver : " + topHeight);

        topStartY = mLayoutTop.getY();
        LogUtils2.log(TAG, "topStartY : " + topStartY);

        viewpagerStartY = view.getY();
        LogUtils2.log(TAG, "viewpagerStartY : " + viewpagerStartY);

        tabsStartY = tabsLayout.getY();
        LogUtils2.log(TAG, "tabsStartY : " + tabsStartY);

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every path returns false, so the event is observed but never consumed.
        if (!initViewpagerHeight) return false;

        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolledDistance = 0;
                preY = (int) ev.getRawY();
                preX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dis = y - preY;
                int disX = x - preX;
                // Only moves that are more vertical than horizontal count, and only while setDrag
                // has not disabled dragging.
                if (Math.abs(dis) > Math.abs(disX) && isDrag) {
                    boolean needDisA = false;
                    final PullToRefreshBase base = mainTopAnimHelperListener.getRefreshBase();
                    // While the refresh base is refreshing or being pulled, the header is left
                    // alone.
                    if (base != null && (base.isRefreshing() || base.isPullingInProgress())) {
                        needDisA = true;
                    }
                    if (!needDisA) {
                        if (dis > 0 && !controlsVisible && mLayoutTop !=null) {
                            // Example: with the header hidden, moves of +4, +4 and +4 give a total
                            // of 12, which is over 10, so the header opens. A leftover negative
                            // total is reset to 0 first.
                            if (scrolledDistance < 0) {
                                scrolledDistance = 0;
                            }
                            scrolledDistance += dis;
                            if (scrolledDistance > 10 && !controlsVisible) {
                                controlsVisible = true;
                                doTopViewAnimOpen();
                            }
                        } else if (dis < 0 && controlsVisible && mLayoutTop !=null) {
                            // Mirror case: an earlier positive total is cleared, and a total below
                            // -10 closes the header.
                            if (scrolledDistance > 0) {
                                scrolledDistance = 0;
                            }
                            scrolledDistance += dis;
                            if (scrolledDistance < -10 && controlsVisible) {
                                controlsVisible = false;
                                doTopViewAnimClose();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // preY updates on every event, but preX only on ACTION_DOWN. So dis is measured per event,
        // while disX is measured from the touch start.
        preY = y;
        return false;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    private void doTopViewAnimClose() {
        startTopAnim(0, -topHeight);
    }

    private void doTopViewAnimOpen() {
        startTopAnim(-topHeight, 0);
    }

    private void startTopAnim(int start, int end) {
        // Cancelling first stops two animators from moving the views at once. The new animator
        // starts from its fixed start value, not from the current position.
        if(topOpenCloseAnim != null){
            topOpenCloseAnim.cancel();
        }
        // The property name ViewAnimScroll makes ObjectAnimator call setViewAnimScroll(int) with
        // values running from start to end.
        topOpenCloseAnim = ObjectAnimator.ofInt(this, "ViewAnimScroll", new int[]{start, end});
        topOpenCloseAnim.setDuration(350);
        topOpenCloseAnim.addListener(new AnimEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                updateRefreshListUI();
            }
        });
        topOpenCloseAnim.start();
    }

    private void updateRefreshListUI(){
        // The mode is read before refreshLayout and set again afterward, so the refresh doesn't
        // leave the list in another mode.
        final PullToRefreshBase baseView = mainTopAnimHelperListener.getRefreshBase();
        if(baseView != null){
            PullToRefreshBase.Mode mode = baseView.getCurrentMode();
            baseView.refreshLayout();
            baseView.setCurrentMode(mode);
        }
    }

    /**
     * sy runs from 0 (shown) to -topHeight (hidden). For example, with topHeight 150 and topStartY
     * 0, the top layout ends at -150, and the pager and tabs shift by the same amount.
     */
    public void setViewAnimScroll(int sy) {
        try {
            mLayoutTop.setY(topStartY + sy);
            mViewPager.setY(viewpagerStartY + sy);
            tabsLayout.setY(tabsStartY + sy);
        } catch (Exception e) {
            // Any exception while moving the views is logged and swallowed, so the animator keeps
            // running.
            LogUtils2.logException(TAG,e);
        }
    }
}
