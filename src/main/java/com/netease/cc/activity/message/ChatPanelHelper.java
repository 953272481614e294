/*
 * Coordinates the soft keyboard with a set of panel views that share one FrameLayout container. A
 * tap on a trigger button shows a panel at the keyboard's height, switches to another panel, or
 * goes back to the keyboard. Instances come from newInstance or createWithWindow and are then
 * configured: container, panels, panelView, EditText and triggers. apply then sets the window's
 * soft-input mode, checks the required fields and moves every panel into the container, hidden.
 * Clicks go through onPanelItemClick to dispatchMode, which picks a handler by mode; during a
 * swap, freezeContentHeight pins panelView to a fixed height and a delayed post on the main-thread
 * handler restores its weight. Keyboard height is measured from the window's visible frame, cached
 * per orientation, and replaced by a default when it is at or below the minimum.
 */
package com.netease.cc.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.cc.common.config.SoftInputHeightConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;

import app.log4.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 复杂的聊天面板辅助工具
 */
public class ChatPanelHelper {
    private static final String TAG = "ChatPanelHelper";
    /**
     * 切换模式
     */
    public static final int MODE_TOGGLE = 1;
    /**
     * 简单模式
     */
    public static final int MODE_SIMPLE = 2;

    /**
     * Sentinel that getVisiblePanelId returns when no registered panel is VISIBLE; hidePanel skips
     * the lookup for this id.
     */
    public static final int NO_PANEL_ID = -1;
    /**
     * 自定义所有点击事件
     */
    public static final int MODE_CUSTOM_EVENT = 3;
    /**
     * 独占模式
     */
    public static final int MODE_EXCLUSIVE = 4;

    public static final int STATE_IDLE = 1; // 空闲
    public static final int STATE_ACTIVE = 2; // 活动(激活)
    public static final int STATE_HIDING = 3; // 隐藏中
    public static final int STATE_LOCKED = 5; // 锁定
    public static final int STATE_DONE = 6; // 销毁


    // 默认的面板高度
    private static int DEFAULT_PANEL_HEIGHT = DensityUtil.dpIntToPx(262);
    // 最小安全高度,大于即可
    private static int MIN_PANEL_HEIGHT = DensityUtil.dpIntToPx(200);

    /**
     * Used for display metrics, the IME service and the orientation key of the height cache;
     * release sets it to null.
     */
    private Activity activity;
    /**
     * Measured by computeSoftInputHeight and given its soft-input mode in apply; createWithWindow
     * can point it at a window other than the activity's own.
     */
    private Window window;
    // 输入法管理器(虚拟键盘)
    private InputMethodManager inputMethodManager;
    /**
     * Must be set before apply when mode is MODE_CUSTOM_EVENT. In that mode it receives every
     * trigger click instead of the built-in switching.
     */
    private OnChatPanelSwitchListener panelChangeListener;
    /**
     * Optional; given the clicked view's id before mode dispatch, and the EditText's id when
     * touching the input closes a panel.
     */
    private OnPanelItemClickListener panelItemListener;
    // 面板容器
    private FrameLayout panelContentLayout;
    // 当前激活的面板
    private View panelView;
    // 当前工作模式
    private int mode = MODE_SIMPLE;
    // 所有的面板(map)
    private Map<Integer, View> panelViews = new HashMap<>();

    /**
     * Must be bound through bindEditText before any trigger is clicked, because showPanel,
     * showKeyboard and hideKeyboard dereference it.
     */
    private EditText editText; // 输入框组件
    // 是否resize窗体
    private boolean resizeWindow = true;
    // 独家面板
    private HashSet<Integer> exclusiveIds = new HashSet<>();

    /**
     * Main-looper handler that runs the 200 ms weight restores and the 500 ms delayed panel
     * openings; release removes anything still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances only come from the factories, which fill in activity, window and
     * the IME manager.
     */
    private ChatPanelHelper() {
    }

    // 虚拟键盘的高度，取不到有效值时依次使用缓存值和默认高度
    public static int resolveSoftInputHeight(Activity activity, Window window) {
        // Fallback chain: live measurement, then the cached height for the current orientation,
        // then DEFAULT_PANEL_HEIGHT. For example, with the keyboard closed the measurement is 0,
        // so the cached value is used; if that is also at or below MIN_PANEL_HEIGHT, the default
        // is used. Because the test is <=, a reading exactly equal to the minimum is rejected too.
        int softInputHeight = computeSoftInputHeight(activity, window);
        if (softInputHeight <= MIN_PANEL_HEIGHT) {
            softInputHeight = SoftInputHeightConfig.getSoftInputHeight(DeviceInfo.getRequestedOrientation(activity));
        }
        if (softInputHeight <= MIN_PANEL_HEIGHT) {
            softInputHeight = DEFAULT_PANEL_HEIGHT;
        }
        return softInputHeight;
    }

    /**
     * Returns the first registered panel that is VISIBLE. HashMap iteration order is unspecified,
     * so if several panels are visible, the id returned is arbitrary.
     */
    private int getVisiblePanelId() {
        if (panelViews.isEmpty()) {
            return NO_PANEL_ID;
        }
        for (int panelId : panelViews.keySet()) {
            View view = panelViews.get(panelId);
            if (view != null && view.getVisibility() == View.VISIBLE)
                return panelId;
        }
        return NO_PANEL_ID;
    }

    /**
     * Navigation bar height is the real display height minus the height usable by the app. For
     * example, 2400 real and 2270 usable gives 130. It is 0 whenever the real height is not
     * larger.
     */
    private static int getNavigationBarHeight(Activity activity) {
        // 取显示区高度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int visibleHeight = metrics.heightPixels;

        // 取总高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int totalHeight = metrics.heightPixels;

        // 差值为虚拟按键高度
        return totalHeight > visibleHeight ? totalHeight - visibleHeight : 0;
    }


    /**
     * 计算输入法高度
     * 原理：根view的高度减去可见区域的底部和导航栏的高度 ＝ 输入法的高度
     *
     * @return 输入法的高度
     */
    private static int computeSoftInputHeight(Activity activity, Window window) {
        // Example: root view height 2400, visible frame bottom 1400, navigation bar 130 gives 2400
        // − 1400 − 130 = 870. With the keyboard closed the visible bottom is 2270, which gives 0.
        Rect r = new Rect();
        /*
         * 计算出可见屏幕的高度
         */
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        // 获得屏幕整体的高度
        int screenBottom = window.getDecorView().getRootView().getHeight();
        /*
         * 获得键盘高度, 扣除导航栏的高度
         */
        int softInputHeight = screenBottom - r.bottom - getNavigationBarHeight(activity);
        // A negative value is only logged and is still returned. Callers treat anything <= 0 as no
        // keyboard, and anything <= MIN_PANEL_HEIGHT as unusable for sizing.
        if (softInputHeight < 0) {
            // 值小于0不正常，记录警告
            Logger2.warn(TAG, "Warning: value of softInputHeight is below zero!", true);
        }
        // Only positive readings are cached. The key is the requested orientation, so portrait and
        // landscape keep separate heights.
        if (softInputHeight > 0) {
            // 输入法高度存在，缓存值
            SoftInputHeightConfig.setSoftInputHeight(DeviceInfo.getRequestedOrientation(activity), softInputHeight);
        }
        return softInputHeight;
    }

    /**
     * Clears the EditText's focus, then asks SoftKeyboardWatcher to hide the keyboard for that
     * view.
     */
    private void hideKeyboard() {
        editText.clearFocus();
        SoftKeyboardWatcher.hideKeyboardFromView(editText);
    }

    /**
     * Target of the 500 ms delayed post in handleToggleMode; showPanel measures the keyboard again
     * at the moment it runs.
     */
    private void openPanelDelayed(int targetPanelId) {
        showPanel(targetPanelId);
    }

    /**
     * Undoes freezeContentHeight by setting weight back to 1 and reapplying the params. It does
     * nothing when panelView is null or its parent is not a LinearLayout.
     */
    private void restoreLayoutWeight() {
        if (panelView != null && panelView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelView.getLayoutParams();
            params.weight = 1;  // 恢复为 weight 模式
            panelView.setLayoutParams(params);
        }
    }

    /**
     * 在这里涉及面板切换的逻辑
     *
     * @param triggerPanelId 触发改变的面板
     * @param triggerView    触发按钮
     */
    private void onPanelItemClick(int triggerPanelId, View triggerView) {
        // The listener gets the trigger view's own id, not panelId; dispatch follows whether or
        // not a listener is set.
        if (panelItemListener != null) {
            panelItemListener.onItemClick(triggerView.getId());
        }
        dispatchMode(triggerPanelId, mode); // 分发具体的模式
    }

    /**
     * Target of the 500 ms delayed post in handleExclusiveMode.
     */
    private void openPanelLater(int targetPanelId) {
        showPanel(targetPanelId);
    }

    /**
     * 分发触发类型
     *
     * @param triggerPanelId 目标面板id
     * @param triggerMode    触发模式
     */
    private void dispatchMode(int triggerPanelId, int triggerMode) {
        // A mode value outside the four constants matches no case, so the click does nothing
        // beyond the item listener.
        switch (triggerMode) {
            case MODE_TOGGLE:
                handleToggleMode(triggerPanelId);
                break;
            case MODE_SIMPLE:
                handleSimpleMode(triggerPanelId);
                break;
            case MODE_CUSTOM_EVENT:
                if (panelChangeListener != null) {
                    panelChangeListener.onCustomPanelSwitch(triggerPanelId);
                } else {
                    // Only reachable if the mode was changed after apply, since apply's check
                    // throws for MODE_CUSTOM_EVENT without a listener.
                    Logger.error(TAG, "MODE_CUSTOM_EVENT must set OnChatPanelSwitchListener!!!", Boolean.FALSE);
                }
                break;
            case MODE_EXCLUSIVE:
                handleExclusiveMode(triggerPanelId);
                break;
        }
    }

    /**
     * Like toggle mode, except that clicking the visible panel again returns to the keyboard
     * instead of leaving nothing open.
     */
    private void handleExclusiveMode(int targetPanelId) {
        int oldVisiblePID = getVisiblePanelId(); // 当前显示的面板id
        if (oldVisiblePID == NO_PANEL_ID) { // 没有面板显示的情况
            if (!isKeyboardShowing()) { // 键盘没弹出
                showPanel(targetPanelId); // 直接打开面板
            } else {
                // 1 先隐藏键盘
                // 2 延迟打开目标面板
                if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                    // 如果2个面板都不是独占布局, 则锁定面板高度
                    freezeContentHeight();
                }
                // No panel is visible in this branch, so this hides nothing. Passing false leaves
                // the keyboard request alone.
                hidePanel(targetPanelId, false);
                /* 隐藏键盘 */
                hideKeyboard();
                // Here oldVisiblePID is NO_PANEL_ID, so unless that id was added as exclusive, the
                // test depends only on whether the target is exclusive. A non-exclusive target
                // opens at once, sized by showPanel's measurement or its fallback.
                if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                    // 显示面板
                    showPanel(targetPanelId);
                } else {
                    // An exclusive target opens with WRAP_CONTENT height 500 ms after the keyboard
                    // is hidden.
                    hideKeyboard();
                    // 延时打开指定面板
                    handler.postDelayed(() -> openPanelLater(targetPanelId), 500);
                }
                // This 200 ms restore runs before the 500 ms delayed opening on the exclusive
                // path.
                restoreLayoutWeightDelayed();
            }
        } else if (oldVisiblePID == targetPanelId) { // 目标面板已显示并复击
            // 1 切回键盘模式
            freezeContentHeight();
            // Second click on the visible panel: pin the height, hide the panel and raise the
            // keyboard, then restore the weight after 200 ms.
            hidePanel(targetPanelId, true);
            restoreLayoutWeightDelayed();
        } else {  // 1 切换到目标面板
            // Height is pinned only when neither panel is exclusive, because exclusive panels take
            // WRAP_CONTENT rather than the keyboard height.
            if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                // 如果2个面板都不是独占布局, 则锁定面板高度
                // ps: 切换面板忽略高度
                freezeContentHeight();
            }
            // The old panel is hidden before the new one is shown, so getVisiblePanelId afterwards
            // finds only the target.
            hidePanel(oldVisiblePID, false);
            showPanel(targetPanelId);
            restoreLayoutWeightDelayed();
        }
    }

    /**
     * Uses the activity's main window. The IME manager may be null here, and showKeyboard checks
     * for that.
     */
    public static ChatPanelHelper newInstance(Activity activity) {
        ChatPanelHelper helper = new ChatPanelHelper();
        helper.activity = activity;
        helper.window = activity.getWindow();
        helper.inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return helper;

    }

    /**
     * 如果活动中有多个Window对象，用户可通过该方法单独指定
     *
     * @param activity 指定的Activity
     * @param window   指定的Window
     * @return ChatPanelHelper对象
     */
    public static ChatPanelHelper createWithWindow(Activity activity, Window window) {
        // Only the window is replaced; the IME manager and the orientation key still come from the
        // activity.
        ChatPanelHelper helper = newInstance(activity);
        helper.window = window;
        return helper;
    }

    /**
     * Every panel shares one FrameLayout.LayoutParams of MATCH_PARENT by WRAP_CONTENT. Removing
     * the view first keeps a panel already in this container from being added twice when apply
     * runs again.
     */
    private void addPanelViewsToLayout() {
        Iterator<View> iterator = panelViews.values().iterator();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view != null) {
                panelContentLayout.removeView(view);
                panelContentLayout.addView(view, layoutParams);
                // All panels start GONE, so getVisiblePanelId returns NO_PANEL_ID until a trigger
                // shows one.
                view.setVisibility(View.GONE); // 默认每个都隐藏
            }
        }
    }

    /**
     * Throws NullPointerException out of apply. The mode must be set before apply for the
     * custom-mode check to take effect.
     */
    private void checkRequiredFields() {
        if (mode == MODE_CUSTOM_EVENT) {
            Objects.requireNonNull(panelChangeListener,
                    "WARNING: 『MODE_CUSTOM_EVENT』 must invoke 'setPanelChangeListener()' method !!!"
            );
        }
        Objects.requireNonNull(panelContentLayout,
                "WARNING: 'mPanelContentLayout' is null! you can invoke 'bindToPanelContent()' method !!!"
        );
    }

    /**
     * Reads only the cache for the current orientation and never measures; a cached value at or
     * below MIN_PANEL_HEIGHT becomes DEFAULT_PANEL_HEIGHT.
     */
    private int getSafeSoftInputHeight() {
        // 尝试从缓存中获取
        int softInputHeight = SoftInputHeightConfig.getSoftInputHeight(DeviceInfo.getRequestedOrientation(activity));
        if (softInputHeight <= MIN_PANEL_HEIGHT) {
            // 无效值, 使用默认高度
            softInputHeight = DEFAULT_PANEL_HEIGHT;
        }
        return softInputHeight;
    }

    private int getCurrentSoftInputHeight() {
        return computeSoftInputHeight(activity, window); // 当前键盘高度(弹出状态下)
    }

    /**
     * The keyboard is raised whenever showKeyboard is true, even if the id is NO_PANEL_ID or not
     * registered.
     */
    private void hidePanel(int panelId, boolean showKeyboard) {
        if (panelId != NO_PANEL_ID) {
            View view = panelViews.get(panelId);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
        if (showKeyboard) {
            showKeyboard();
        }
    }

    /**
     * Any positive measurement counts as open, including readings below MIN_PANEL_HEIGHT that
     * showPanel would not use for sizing.
     */
    private boolean isKeyboardShowing() {
        // check keyboard is show or hidden
        return getCurrentSoftInputHeight() > 0;
    }

    /**
     * Requires panelView to have been set through setPanelView, since it is dereferenced here.
     * Copies the current pixel height into the params and sets weight to 0, so the LinearLayout
     * stops redistributing space.
     */
    private void freezeContentHeight() {
        if (panelView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelView.getLayoutParams();
            params.height = panelView.getHeight();
            params.weight = 0; // 切换为 height 模式
        }
    }

    /**
     * 显示目标面板
     *
     * @param targetPanelId 目标面板id
     */
    private void showPanel(int targetPanelId) {
        // Example: an open keyboard measuring 870 (above the minimum) gives the panel a height of
        // 870. With the keyboard closed the reading is 0, so the cached or default height is used.
        int currentSoftInputHeight = getCurrentSoftInputHeight();
        if (currentSoftInputHeight <= MIN_PANEL_HEIGHT) {
            currentSoftInputHeight = getSafeSoftInputHeight();
        }
        // The keyboard is hidden only after the measurement, so the reading reflects it while it
        // is still open.
        SoftKeyboardWatcher.hideKeyboardFromView(editText);
        View view = panelViews.get(targetPanelId);
        if (view != null) {
            // Non-exclusive panels match the keyboard height; exclusive ones size to their
            // content.
            if (!exclusiveIds.contains(targetPanelId)) {
                view.getLayoutParams().height = currentSoftInputHeight;  // 和输入法高度一致
            } else {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While any panel is visible, a click on any trigger closes that panel and raises the
     * keyboard, whichever trigger was clicked; otherwise the target opens.
     */
    private void handleSimpleMode(int targetPanelId) {
        int visiblePanelId = getVisiblePanelId(); // 当前显示的面板id
        if (visiblePanelId != NO_PANEL_ID) {
            freezeContentHeight(); // 锁定高度
            hidePanel(visiblePanelId, true);
            restoreLayoutWeightDelayed();
        } else {
            // Height is pinned only when the keyboard is open, because only then does the panel
            // take the keyboard's place. With the keyboard closed there is nothing to freeze or
            // restore.
            if (isKeyboardShowing()) {
                freezeContentHeight();
                showPanel(targetPanelId);
                restoreLayoutWeightDelayed();
            } else {
                showPanel(targetPanelId);
            }
        }
    }

    /**
     * 切换模式: 再次点击同一面板则隐藏该面板
     *
     * @param targetPanelId 目标面板id
     */
    private void handleToggleMode(int targetPanelId) {
        // Differs from exclusive mode only when the visible panel is clicked again: it is hidden
        // without raising the keyboard and without pinning the height.
        int oldVisiblePID = getVisiblePanelId(); // 当前显示的面板id
        if (oldVisiblePID == NO_PANEL_ID) { // 没有面板正在显示!
            if (!isKeyboardShowing()) { // 键盘没弹出
                showPanel(targetPanelId); // 直接打开面板
            } else {
                // 1 先隐藏键盘
                // 2 延迟打开目标面板

                if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                    // 如果2个面板都不是独占布局, 则锁定面板高度
                    freezeContentHeight();
                }
                /* 隐藏面板 */
                hidePanel(targetPanelId, false);
                // Same branch as in handleExclusiveMode: a non-exclusive target opens at once,
                // while an exclusive one opens 500 ms after the keyboard is hidden.
                if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                    // 显示面板
                    showPanel(targetPanelId);
                } else {
                    hideKeyboard();
                    // 延时打开指定面板
                    handler.postDelayed(() -> openPanelDelayed(targetPanelId), 500);
                }
                restoreLayoutWeightDelayed();
            }
        } else if (oldVisiblePID == targetPanelId) { // 点击同一个面板
            // Leaves neither a panel nor the keyboard open.
            hidePanel(targetPanelId, false);
        } else {  // 切换
            if (!exclusiveIds.contains(oldVisiblePID) && !exclusiveIds.contains(targetPanelId)) {
                // 如果2个面板都不是独占布局, 则锁定面板高度
                // ps: 切换面板忽略高度
                freezeContentHeight();
            }
            hidePanel(oldVisiblePID, false);
            showPanel(targetPanelId);
            restoreLayoutWeightDelayed();
        }
    }

    /**
     * Focus is requested first so the IME attaches to the EditText, then SHOW_FORCED asks for the
     * keyboard whether or not the user opened it.
     */
    private void showKeyboard() {
        editText.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Gives the keyboard and panel swap 200 ms before panelView returns to weight mode.
     */
    private void restoreLayoutWeightDelayed() {
        handler.postDelayed(this::restoreLayoutWeight, 200);
    }

    /**
     * 绑定触发面板触发器(一般为按钮点击事件)
     *
     * @param panelId    面板id
     * @param triggerBtn 触发按钮
     * @return ChatPanelHelper对象
     */
    public ChatPanelHelper bindPanelTrigger(int panelId, View triggerBtn) {
        // Replaces any click listener already on the button; panelId is captured by the lambda.
        triggerBtn.setOnClickListener(v -> onPanelItemClick(panelId, v));
        return this;
    }

    /**
     * 绑定到自定义的布局
     *
     * @param container FrameLayout类型
     */
    public ChatPanelHelper bindToPanelContent2(FrameLayout container) {
        panelContentLayout = container;  // 面板布局容器
        return this;
    }

    /**
     * Must be called before apply for the MODE_CUSTOM_EVENT listener check to apply.
     */
    public ChatPanelHelper setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 应用,正式使生效
     *
     * @return ChatPanelHelper对象
     */
    public ChatPanelHelper apply() {
        // init params
        int flagAdjust = (resizeWindow ?
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE :
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // ALWAYS_HIDDEN keeps the keyboard closed whenever the window gains focus, combined with
        // resize or pan depending on resizeWindow.
        int statePpState = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                flagAdjust;
        // reset window params
        window.setSoftInputMode(statePpState);
        // Runs after the soft-input mode is applied, so the window mode is already changed even if
        // this check throws.
        checkRequiredFields();
        // add panel views
        addPanelViewsToLayout();
        return this;
    }

    /**
     * 处理返回事件: 隐藏正在显示的面板, 没有面板时隐藏键盘
     */
    public void handleBackPressed() {
        // A visible panel is closed without raising the keyboard; otherwise only the keyboard is
        // hidden. The caller is not told which case happened.
        int visibleID = getVisiblePanelId();
        if (visibleID != NO_PANEL_ID) {
            hidePanel(visibleID, false);
        } else {
            SoftKeyboardWatcher.hideKeyboardFromView(editText);
        }
    }

    /**
     * 销毁,释放.
     */
    public void release() {
        // Pending restores and delayed openings are dropped first, because they would read
        // panelView and editText, which are set to null next.
        handler.removeCallbacksAndMessages(null);
        this.activity = null;
        this.inputMethodManager = null;
        this.panelChangeListener = null;
        this.editText = null;
        this.panelView = null;
        this.panelViews.clear();
    }

    /**
     * 激活输入框,唤起键盘,模拟用户操作
     */
    public void requestInputFocus() {
        showKeyboard();
    }

    /**
     * Cache-only height for the current orientation, with DEFAULT_PANEL_HEIGHT for values at or
     * below MIN_PANEL_HEIGHT; it never measures.
     */
    public int getSoftInputHeight() {
        // 缓存的键盘高度, 无效时使用默认高度
        int softInputHeight = SoftInputHeightConfig.getSoftInputHeight(DeviceInfo.getRequestedOrientation(activity));
        return softInputHeight <= MIN_PANEL_HEIGHT ? DEFAULT_PANEL_HEIGHT : softInputHeight;
    }

    /**
     * 默认为true
     *
     * @param resizeWindow true or false
     */
    public ChatPanelHelper setResizeWindow(boolean resizeWindow) {
        // Read only in apply, so it must be set before apply to take effect.
        this.resizeWindow = resizeWindow;
        return this;
    }

    public void setPanelItemListener(OnPanelItemClickListener listener) {
        this.panelItemListener = listener;
    }

    public ChatPanelHelper setPanelChangeListener2(OnChatPanelSwitchListener listener) {
        this.panelChangeListener = listener;
        return this;
    }

    /**
     * 添加面板
     *
     * @param panelId   面板id
     * @param panelView 面板view视图
     * @return ChatPanelHelper对象
     */
    public ChatPanelHelper addPanelView(int panelId, View panelView) {
        // A null view is ignored; a repeated id replaces the earlier view. Panels must be added
        // before apply to be placed in the container.
        if (panelView != null) {
            panelViews.put(panelId, panelView);
        }
        return this;
    }

    // 切换面板
    public void switchPanel(int panelId) {
        // Always uses toggle behaviour whatever the mode, and does not notify panelItemListener.
        handleToggleMode(panelId);
    }

    /**
     * 确保打开键盘
     */
    public void ensureKeyboardShown() {
        // Raises the keyboard only when the measured height is 0 or less.
        if (!isKeyboardShowing()) {
            showKeyboard();
        }
    }

    /**
     * 添加独占布局id
     *
     * @param viewId 布局id
     */
    public ChatPanelHelper addExclusiveId(int viewId) {
        if (exclusiveIds == null) {
            exclusiveIds = new HashSet<>();
        }
        // Exclusive ids change showPanel's sizing and whether height is pinned, so they should be
        // added before triggers are used.
        exclusiveIds.add(viewId);
        return this;
    }

    public ChatPanelHelper setPanelView(View panelView) {
        // This is the view that freezeContentHeight pins and restoreLayoutWeight restores; it must
        // be set before any switch that pins height.
        this.panelView = panelView;
        return this;
    }

    /**
     * 绑定输入框
     * @param et 输入框
     * @return ChatPanelHelper 对象
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatPanelHelper bindEditText(EditText et) {
        // Replaces any touch listener already on the EditText and requests focus immediately.
        this.editText = et;
        // 输入框获得焦点
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up, so a drag over the input does not close the panel until
                // release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int pid = getVisiblePanelId();
                    if (pid != NO_PANEL_ID) {
                        // 锁定高度
                        if (!exclusiveIds.contains(pid) && getCurrentSoftInputHeight() >= 0) {
                            freezeContentHeight();
                        }
                        // Closing the panel also raises the keyboard, so tapping the input swaps
                        // the panel for the keyboard.
                        hidePanel(pid, true);
                        if (panelItemListener != null) {
                            // The listener gets the EditText's own id here.
                            panelItemListener.onItemClick(v.getId());
                        }
                        restoreLayoutWeightDelayed();
                    }
                }
                return false; // 注意,这里返回false,保证onClick和onLongClick继续执行
            }
        });
        return this;
    }

    /**
     * 切换面板监听器
     */
    public interface OnChatPanelSwitchListener {
        /**
         * 自定义操作
         *
         * @param triggerPanelId 目标面板id
         */
        void onCustomPanelSwitch(int triggerPanelId);
    }

    /**
     * 面板触发按钮或输入框被点击时回调, 参数为被点击view的id
     */
    public interface OnPanelItemClickListener {
        void onItemClick(int viewId);
    }

}
