/*
 * A LinearLayout holds an optional header, a FrameLayout with the refreshable view and an optional
 * footer; negative padding hides header and footer, so scrolling the whole layout reveals them.
 * onInterceptTouchEvent claims a gesture once the subclass reports the view at an edge and the
 * finger has moved past the touch slop, mainly along the pull axis. onTouchEvent then feeds each
 * move to pullEvent, which scrolls by the distance divided by FRICTION and switches between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH at the layout's size. Releasing in RELEASE_TO_REFRESH
 * scrolls the layout fully into view and only then calls the listener; onRefreshComplete resets
 * and scrolls back to zero.
 */
package com.netease.cc.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view so that pulling past its start shows a header and pulling past its end
 * shows a footer; releasing beyond the header's (footer's) size starts a refresh, which the owner
 * ends with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulled distance is divided by this, so the header moves slower than the finger. */
    static final float FRICTION = 2.0f;
    /**
     * Length of every scroll animation started by smoothScrollTo.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        /**
         * MANUAL_REFRESH_ONLY has a footer but ignores pulls, so its refreshes come only from
         * code.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    enum State {
        /**
         * REFRESHING follows a release by the user, and MANUAL_REFRESHING a call to setRefreshing
         * or triggerLoadMore; isRefreshing treats both alike.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Tells a pull from the start (down) from a pull from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Distance in px a finger must move before a pull counts.
     */
    private final int touchSlop;
    private final T refreshableView;
    /**
     * The refreshable view sits in this wrapper so the header can be added before it and the
     * footer after it, as siblings.
     */
    private final FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The side, PULL_FROM_START or PULL_FROM_END, that the pull or refresh belongs to; it picks
     * the header or footer and the listener callback.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    /**
     * Set by onInterceptTouchEvent once a pull is recognised, and read by onTouchEvent to track
     * it.
     */
    private boolean isBeingDragged;
    private float lastMotionX;
    /**
     * The Y fields hold the coordinate along the pull axis and the X fields the one across it, in
     * either orientation.
     */
    private float lastMotionY;
    private float initialMotionX;
    private float initialMotionY;
    /**
     * At most one scroll animation runs at a time, because smoothScrollTo cancels the previous
     * one.
     */
    private ValueAnimator scrollAnimator;

    /**
     * Only one of the two listeners is set at a time; each setter clears the other.
     */
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        // Rebuilds the header and footer only when the mode differs from the default
        // PULL_FROM_START.
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the constructor, as do createRefreshableView and updateUIForMode, so
        // subclass implementations cannot rely on the subclass's own fields.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView bypasses the override below, which would otherwise put the wrapper inside
        // the refreshable view.
        super.addView(refreshableViewWrapper, -1, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Children declared inside the widget in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from XML arrive here and go into the refreshable view; a view that is
        // not a ViewGroup cannot take them.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable view cannot hold children");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /** The side that the ongoing or last pull came from. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    public void setMode(Mode mode) {
        // Setting the same mode does nothing, so the loading layouts are not rebuilt.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /** Sets the mode once the current layout pass is done. */
    public void setModeOnPost(final Mode mode) {
        post(new Runnable() {
            @Override
            public void run() {
                setMode(mode);
            }
        });
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Starts a refresh from the start side (the end side in PULL_FROM_END and MANUAL_REFRESH_ONLY),
     * as a pull would.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh; with doScroll the header (footer) scrolls into view first. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // BOTH and PULL_FROM_START refresh from the start side.
            currentMode = mode == Mode.PULL_FROM_END || mode == Mode.MANUAL_REFRESH_ONLY
                    ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            // With doScroll, the listener runs after the scroll-in ends; otherwise it runs at
            // once.
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * Starts a refresh from the end side, as a pull up would, when the mode has a footer and no
     * refresh runs; the OnRefreshListener2 gets onPullUpToRefresh.
     */
    public final void triggerLoadMore() {
        // Only PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY have a footer.
        if (!isRefreshing() && mode.showFooterLoadingLayout()) {
            currentMode = Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    public final void startLoadMore() {
        triggerLoadMore();
    }

    /** Ends the running refresh and hides the header or footer. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            // RESET always animates the scroll back to zero, whatever doScroll says.
            setState(State.RESET, false);
        }
    }

    /** Keeps the footer clear of a bar that covers the bottom of this view. */
    public void setBottomViewMarginBottom(int margin) {
        if (footerLayout != null) {
            // The footer was added with this class's LayoutParams, so the cast holds, and setting
            // them again requests a new layout.
            LayoutParams lp = (LayoutParams) footerLayout.getLayoutParams();
            lp.bottomMargin = margin;
            footerLayout.setLayoutParams(lp);
        }
    }

    /** Rebuilds the header and footer for the mode and hides them behind negative padding. */
    public void refreshLoadingViewsSize() {
        // Posted so the header and footer have been measured, since getContentSize is zero before
        // layout. Example: a 150 px header gives a top padding of -150, which places it just above
        // the visible area.
        post(new Runnable() {
            @Override
            public void run() {
                int header = mode.showHeaderLoadingLayout() && headerLayout != null
                        ? headerLayout.getContentSize() : 0;
                int footer = mode.showFooterLoadingLayout() && footerLayout != null
                        ? footerLayout.getContentSize() : 0;
                if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                    // Horizontally, the header sits on the left and the footer on the right, so
                    // the left and right padding hide them.
                    setPadding(-header, getPaddingTop(), -footer, getPaddingBottom());
                } else {
                    setPadding(getPaddingLeft(), -header, getPaddingRight(), -footer);
                }
            }
        });
    }

    protected void updateUIForMode() {
        if (headerLayout != null && headerLayout.getParent() == this) {
            // Old layouts are dropped here, and new ones are made for the current mode below.
            removeViewInLayout(headerLayout);
        }
        if (footerLayout != null && footerLayout.getParent() == this) {
            removeViewInLayout(footerLayout);
        }
        LayoutParams lp = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mode.showHeaderLoadingLayout()) {
            headerLayout = new FlipLoadingLayout(getContext(), Mode.PULL_FROM_START,
                    getPullToRefreshScrollDirection(), null);
            // Index 0 puts the header before the wrapper; index -1 puts the footer after it.
            super.addView(headerLayout, 0, lp);
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout = new FlipLoadingLayout(getContext(), Mode.PULL_FROM_END,
                    getPullToRefreshScrollDirection(), null);
            // A copy, so the header and footer do not share one LayoutParams object.
            super.addView(footerLayout, -1, new LayoutParams(lp));
        }
        refreshLoadingViewsSize();
        // BOTH starts on the start side; any other mode is copied as is.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // Either edge will do for BOTH; onInterceptTouchEvent then checks the edge that
                // matches the pull's direction.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    /**
     * Coordinate along the pull axis; across gives the other one.
     */
    private float along(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? event.getX() : event.getY();
    }

    private float across(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? event.getY() : event.getX();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        // The end of a gesture clears the drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a pull is under way, every later event goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                // The down point is recorded only when the view is at an edge.
                lastMotionY = initialMotionY = along(event);
                lastMotionX = initialMotionX = across(event);
                isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (isRefreshing()) {
                // The list may not scroll while a refresh runs.
                return true;
            }
            if (isReadyForPull()) {
                float diff = along(event) - lastMotionY;
                float oppositeDiff = across(event) - lastMotionX;
                // Example with a slop of 16: 20 px along and 5 px across starts a pull, while 20
                // px along and 25 px across does not, because that move is mostly sideways.
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                    // A positive diff (finger moving down or right) reveals the header and a
                    // negative one the footer, each only if the mode shows it and the view is at
                    // that edge.
                    if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        // The pull distance is still measured from the down point in
                        // initialMotionY, so the slop counts as part of it.
                        lastMotionY = along(event);
                        isBeingDragged = true;
                        currentMode = Mode.PULL_FROM_START;
                    } else if (mode.showFooterLoadingLayout() && diff <= -1f
                            && isReadyForPullEnd()) {
                        lastMotionY = along(event);
                        isBeingDragged = true;
                        currentMode = Mode.PULL_FROM_END;
                    }
                }
            }
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = along(event);
                    lastMotionX = initialMotionX = across(event);
                    // Keeps the rest of the gesture coming here when no child took the down event.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = along(event);
                    lastMotionX = across(event);
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isBeingDragged) {
                    return false;
                }
                isBeingDragged = false;
                // Released past the threshold with a listener set, the refresh starts; with no
                // listener, the pull just resets.
                if (state == State.RELEASE_TO_REFRESH
                        && (onRefreshListener != null || onRefreshListener2 != null)) {
                    setState(State.REFRESHING, true);
                } else if (isRefreshing()) {
                    // A refresh already running keeps its state, and only the scroll returns to
                    // rest.
                    smoothScrollTo(0, null);
                } else {
                    // Released before the threshold, the header and footer reset and scroll back.
                    setState(State.RESET, false);
                }
                return true;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int newScroll;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // Pulling from the end, the finger moves up, so initial minus last is positive;
            // clamping at zero stops a reversed pull from showing the header. Example: moving from
            // 800 to 500 gives 300 / 2 = 150.
            newScroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = footerLayout == null ? 0 : footerLayout.getContentSize();
        } else {
            // From the start the scroll is negative: moving from 200 to 500 gives -300 / 2 = -150,
            // which reveals the header above.
            newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = headerLayout == null ? 0 : headerLayout.getContentSize();
        }
        setHeaderScroll(newScroll);
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        // During a refresh the pull only scrolls, and a layout of size zero (not yet laid out)
        // gets no progress.
        if (newScroll != 0 && !isRefreshing() && layout != null && itemDimension > 0) {
            // Example: 150 px pulled on a 150 px header gives 1.0, the threshold.
            layout.onPull(Math.abs(newScroll) / (float) itemDimension);
            // With a 150 px header, a 120 px pull gives PULL_TO_REFRESH, 160 px gives
            // RELEASE_TO_REFRESH, and falling back to 140 px gives PULL_TO_REFRESH again.
            // RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * Scrolls this whole layout, so the header, wrapped view and footer move together.
     */
    private void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private int currentScroll() {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? getScrollX() : getScrollY();
    }

    private void setState(State newState, boolean doScroll) {
        // The state is set first, so isRefreshing is already true when the listener runs.
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                if (headerLayout != null) {
                    headerLayout.reset();
                }
                if (footerLayout != null) {
                    footerLayout.reset();
                }
                // Passes no callback, and cancelling a scroll-in that is still running also drops
                // that scroll's listener call.
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                if (layout != null) {
                    layout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (layout != null) {
                    layout.releaseToRefresh();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(layout, doScroll);
                break;
        }
    }

    private void onRefreshing(LoadingLayout layout, boolean doScroll) {
        if (layout != null) {
            layout.refreshing();
        }
        if (doScroll && layout != null) {
            int size = layout.getContentSize();
            // The header is fully shown at -size and the footer at +size; the listener runs when
            // the scroll ends.
            smoothScrollTo(currentMode == Mode.PULL_FROM_END ? size : -size, new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        // The two listeners are exclusive, so at most one is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int target, final Runnable onEnd) {
        if (scrollAnimator != null) {
            // A cancelled animation skips its onEnd, through the cancelled flag below.
            scrollAnimator.cancel();
        }
        // When the scroll is already at the target, onEnd runs at once within this call.
        if (currentScroll() == target) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        // Starts from the current scroll, so a release mid-pull animates from where the finger
        // left off.
        scrollAnimator = ValueAnimator.ofInt(currentScroll(), target);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        if (onEnd != null) {
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel as well; this flag
                // keeps a cancelled scroll from running onEnd.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        onEnd.run();
                    }
                }
            });
        }
        scrollAnimator.start();
    }
}
