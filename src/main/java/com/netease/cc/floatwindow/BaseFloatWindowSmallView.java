/*
 * Base for the small floating window shown while a live room plays. It measures its content once
 * and drags the window with one finger. Two-finger moves inside it go to a scale detector, and the
 * window snaps toward an edge when the finger lifts or the gesture is cancelled. Size,
 * WindowManager and layout params are static, so every instance shares them, and setParams must
 * run before any touch reaches onTouchEvent. A tap in place reopens the room, while kick-out,
 * logout and closeWindow tear the window down. Subclasses supply the layout in initView and react
 * to network, audio focus and speaker events delivered through EventBus.
 */
package com.netease.cc.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.floatwindow.collector.FloatCollectReporter;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;

import app.audio2.AudioFocusChangedEvent;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.component.ServiceRegistry;
import floatwindow.FloatWindowUtil;
import liveroom.LiveRoomStateEvent;
import app.log4.Logger2;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import app.room.exit.RoomExitManager;
import app.state3.RoomState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public abstract class BaseFloatWindowSmallView extends LinearLayout {
    public static final String TAG = "FloatWindowSmallView";
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;
    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;
    /**
     * 单指拖动
     */
    public static final int MODE_DRAG = 1;
    public static final int MODE_SCALE = 2;
    /**
     * 不是单指拖动
     */
    public static final int MODE_NONE = 0;
    /**
     * 用于更新小悬浮窗的位置
     */
    public static WindowManager windowManager;
    // 窗口更新变量
    public static final int INVALID_ID = -1;
    public static final int INVALID_POINTER = -1;
    // 小悬浮窗
    public RelativeLayout smallWindowLayout;
    // 关闭按钮
    public View closeButton;
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float touchRawX;
    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float touchRawY;
    /**
     * 用于记录开始时候的坐标位置
     */
    public float downRawX;
    /**
     * Together with downRawX, this is the finger's screen position at ACTION_DOWN, with Y reduced
     * by the status bar height; isTapInPlace measures movement against this point.
     */
    public float downRawY;
    /**
     * 缩放控制变量
     */
    public float windowScale;
    /**
     * 记录手指按下时的横坐标
     */
    public float touchOffsetX;
    /**
     * 记录手指按下时的纵坐标
     */
    public float touchOffsetY;
    /**
     * Last view-relative position of the first pointer, refreshed on DOWN and every MOVE;
     * isTapInPlace compares it with touchOffsetX/Y.
     */
    public float lastX;
    public float lastY;
    /**
     * 支持多指
     */
    public int activePointerId = -1;
    /**
     * Id of the pointer that went down second, read at ACTION_POINTER_DOWN from pointer index 1.
     */
    public int secondPointerId = -1;
    /**
     * Window centre captured when the second finger goes down: params x plus half the static
     * viewWidth, e.g. x 200 and width 160 give 280.
     */
    public int startWindowX = 0;
    public int startWindowY = 0;
    /**
     * Read by removeFloatWindow: when true and the global service exists, the "float_window" tip
     * is switched off on removal.
     */
    public boolean muteAudioLordeNor = false;
    /**
     * 单指拖动为1，双指为0，手指抬起为-1
     */
    public int touchMode = -1;
    /**
     * 缩放
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * 是否处于双指状态下一个手指抬起状态为true
     */
    public boolean pendingPointerDown = false;
    /**
     * Room, channel, anchor and token values used to re-enter the room and to record kick-outs;
     * the constructor rejects null.
     */
    public FloatWinVideoParam videoParam;
    /**
     * Clamps the params to the screen and runs the snap-to-edge animation that a new ACTION_DOWN
     * cancels.
     */
    public final FloatWindowAnimHelper windowHelper;
    /**
     * 小悬浮窗的参数
     */
    public static WindowManager.LayoutParams sharedLayoutParams;

    /**
     * Order matters: the shared size is zeroed and the saved scale loaded, then initView must
     * assign smallWindowLayout because it is measured right after. An UNSPECIFIED spec of 0 lets
     * it report its natural size, which becomes the shared viewWidth/viewHeight. EventBus
     * registration comes last and is undone in onDetachedFromWindow.
     */
    public BaseFloatWindowSmallView(Context context, FloatWinVideoParam param) throws IllegalArgumentException {
        super(context);
        if (param == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to FloatWindowSmallView() method (FloatWinVideoParam reference must not be null)");
        }
        videoParam = param;
        viewWidth = 0;
        viewHeight = 0;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowScale = AppConfig.getVideoFloatWindowScale();
        windowHelper = new FloatWindowAnimHelper(this);
        //添加一个悬浮窗口
        initView();
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        smallWindowLayout.measure(width, height);
        viewWidth = smallWindowLayout.getMeasuredWidth();
        viewHeight = smallWindowLayout.getMeasuredHeight();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Hook that lets subclasses veto passing a two-finger ACTION_MOVE to scaleDetector; the base
     * always allows it.
     */
    public boolean shouldHandleScale(MotionEvent event) {
        return true;
    }

    /**
     * 设置参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Stores into a static field, so the last params set are the ones every instance moves,
        // clamps and persists.
        sharedLayoutParams = params;
    }

    /**
     * 是否静音房间
     */
    public boolean getIsMuteAudioLordeNor() {
        return muteAudioLordeNor;
    }

    /**
     * 点击事件
     */
    public void onWindowClick() {
        // The window is removed first; then, if the room screen is visible but not started, a
        // LiveRoomStateEvent is posted, and in every other case the room is entered again.
        Logger2.log(TAG, "FloatWindowSmallView click", true);
        removeFloatWindow();
        if (RoomState.getInstance().isVisible()) {
            if (RoomState.getInstance().isStarted()) { // 当前频道已进入
                Logger2.log(TAG, "FloatWindowSmallView click in background", true);
                reEnterRoom();
            } else {
                Logger2.log(TAG, "FloatWindowSmallView click in app", true);
                EventBus.getDefault().post(new LiveRoomStateEvent(3));
            }

        } else { // 进入后台
            Logger2.log(TAG, "FloatWindowSmallView click in background 2", true);
            reEnterRoom();
        }
    }

    /**
     * 重新进入房间
     */
    public void reEnterRoom() {
        // Rebuilds an entry request from videoParam plus the current room mode, extra id and room
        // code, and starts it from the top activity as a new task. The click report is sent only
        // when FloatWindowManager.roomType is 1; its JSON carries the anchor id, so anchor_ccid
        // 12345 yields {"anchor_ccid":"12345"}.
        Logger.info("TAG_ENTER_EXIT_ROOM", "click FloatWindowSmallView reEnterRoom");
        int channelId = videoParam.channelId;
        int roomId = videoParam.roomId;
        int anchor_ccid = videoParam.anchorCCId;
        int anchor_uid = videoParam.anchorUid;
        int roomType = ChannelDataController.getInstance().getRoomMode();

        String tabId = RoomState.getInstance().getExtraId();
        String aggrId = RoomState.getInstance().getRoomCode();
        EnterRoomBuilder builder = new EnterRoomBuilder(AppContext2.getTopActivity())
                .setRoomIds(roomId, channelId);

        builder.setCcid(anchor_ccid).setAnchorUid(anchor_uid).setGameType(videoParam.gameType).setTabId(tabId)
                .setAggrId(aggrId).setJoinType("mob-xiaochuangkou").setRoomType(roomType).setNewTask()
                .setRecTokenValue(videoParam.recToken);
        FloatCollectReporter.reportDetailedClick(roomId);

        if (FloatWindowManager.roomType == 1) {
            BusinessUtil.reportEvent(AppContext2.getApplication(),   "clk_mob_9_3",
                    "1",
                    String.valueOf(roomId),
                    String.valueOf(channelId),
                    String.format("{\"anchor_ccid\":\"%s\"}", anchor_ccid));
        }

        builder.enter();
    }

    /**
     * 从屏幕中删除小悬浮窗
     */
    public void removeFloatWindow() {
        // Zeroing the shared size and clearing the loading flag happen even when no GlobalService
        // is registered; destroying the window and dismissing happen only when it is.
        Logger2.log(TAG, "FloatWindowSmallView removeFloatWindow", true);
        viewWidth = 0;
        viewHeight = 0;
        RoomState.getInstance().setLoading(false);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            FloatWindowManager.destroySmallWindow(getContext());
            globalService.dismissAll();
        }
        if (muteAudioLordeNor && globalService != null) {
            globalService.setTipText(false, "float_window");
        }
        // With the detector gone, any later two-finger ACTION_MOVE skips scaling because the null
        // check guards the call.
        if (scaleDetector != null) {
            scaleDetector = null;
        }
    }

    /**
     * 更新悬浮窗的位置
     */
    public void updateWindowPosition() {
        // Top-left follows the finger minus where it grabbed the view: a finger at raw X 300 that
        // pressed 40 px into the view puts the window at x 260, before clamping to the screen.
        sharedLayoutParams.x = (int) (touchRawX - touchOffsetX);
        sharedLayoutParams.y = (int) (touchRawY - touchOffsetY);
        windowHelper.clampToScreen(sharedLayoutParams);
        // The layout update is skipped when DeviceInfo.isNotApplicationContext reports true for
        // this view's context.
        if (!DeviceInfo.isNotApplicationContext(getContext())) {
            windowManager.updateViewLayout(BaseFloatWindowSmallView.this, sharedLayoutParams);
        }
    }

    /**
     * 确定点击在同一位置
     */
    public boolean isTapInPlace() {
        // All four ranges are strict ±5 px: a down at raw X 100 still counts as a tap at 104 but
        // not at 105. Both the screen position and the in-view position must stay inside.
        return (touchRawX > downRawX - 5 && touchRawX < downRawX + 5) &&
                (touchRawY > downRawY - 5 && touchRawY < downRawY + 5) &&
                (lastY > touchOffsetY - 5 && lastY < touchOffsetY + 5) &&
                (lastX > touchOffsetX - 5 && lastX < touchOffsetX + 5);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds using strict inequalities,
     * so a touch exactly on an edge counts as outside. The locals shadow the static
     * viewWidth/viewHeight and use the laid-out size instead of the measured one.
     */
    public boolean isInsideWindow(float x, float y) {
        //判断是否在窗口内
        int[] location = new int[2];
        getLocationOnScreen(location);
        float viewX = location[0]; //获取控件左上角的X坐标
        float viewY = location[1]; //获取控件左上角的Y坐标
        float viewWidth = getWidth(); //获取控件的宽度
        float viewHeight = getHeight(); //获取控件的高度
        //确定按下的位置在view内
        return (x > viewX && x < (viewX + viewWidth) && y > viewY && y < (viewY + viewHeight));
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the registration in the constructor; without it the bus would keep delivering
        // room, login and kick-out events to a detached view.
        EventBusRegisterUtil.unregister(this);
        AudioFocusManager.getInstance().abandonAudioFocusFor("BaseFloatWindowSmallView onDetachedFromWindow()");
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneNetworkStateEvent event) {
        onNetworkStateChanged(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so multi-touch actions compare equal to the plain
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            //单指
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_DRAG;
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                downRawX = event.getRawX();
                // Y values subtract the status bar height, the same adjustment MOVE applies, so
                // DOWN and MOVE positions are comparable; e.g. raw Y 500 with a 60 px bar is
                // stored as 440.
                downRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                // Stops any snap-to-edge animation still running from the previous release so it
                // does not fight the new drag.
                windowHelper.cancelAnimations();
                break;

            //双指
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stops dragging: MODE_NONE routes later moves inside the window
                // to the scale detector.
                touchMode = MODE_NONE;
                secondPointerId = MotionEventCompat.getPointerId(event, 1);
                startWindowY = sharedLayoutParams.y + viewHeight / 2;
                startWindowX = sharedLayoutParams.x + viewWidth / 2;
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                // getPointerCount still includes the finger being lifted, so a count of 2 means
                // one finger remains and dragging resumes with it.
                if (event.getPointerCount() == 2) {
                    touchMode = MODE_DRAG;
                }
                // Makes the next MOVE re-anchor touchOffset to the remaining finger, so the window
                // does not jump by the distance between the fingers.
                pendingPointerDown = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets state like a release but saves no position and never
                // counts as a click.
                touchMode = -1;
                activePointerId = INVALID_POINTER;
                windowHelper.animateToEdgeIfOverSide();
                break;

            //手指移动
            case MotionEvent.ACTION_MOVE:
                // First move after a finger lifts: if it is outside the window the gesture is
                // abandoned by returning false; otherwise the offsets restart from here.
                if (pendingPointerDown) {
                    pendingPointerDown = false;
                    if (!isInsideWindow(event.getRawX(), event.getRawY())) {
                        touchMode = -1;
                        return false;
                    }
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();
                }

                lastX = event.getX();
                lastY = event.getY();
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - DensityUtil.getStatusBarHeight(getContext());
                //检测是否移动
                if (!isTapInPlace() &&
                        !FloatWindowUtil.isPointInsideView(closeButton, (int) touchRawX, (int) touchRawY) &&
                        isInsideWindow(event.getRawX(), event.getRawY()) &&
                        touchMode == MODE_DRAG) {
                    // Moves only when the finger has left the tap tolerance, is not over the close
                    // button, is still inside the window and only one finger is down.
                    updateWindowPosition();
                } else {
                    //在窗口内双指操作时交给缩放手势处理
                    if (isInsideWindow(event.getRawX(), event.getRawY()) && touchMode == MODE_NONE) {
                        // Offsets follow the fingers during scaling, so a later drag starts from
                        // the current spot.
                        touchOffsetX = event.getX();
                        touchOffsetY = event.getY();
                        if (shouldHandleScale(event)) {
                            if (scaleDetector != null) {
                                scaleDetector.onTouchEvent(event);
                            }
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // 手指抬起（单指抬起，双指抬起）
                touchMode = -1;
                // Releasing ends every mode; a release that never left the tap tolerance and is
                // not over the close button counts as a click.
                activePointerId = INVALID_POINTER;

                //检测是否点击关闭
                if (!FloatWindowUtil.isPointInsideView(closeButton, (int) touchRawX, (int) touchRawY)) {
                    //检测是否点击弹窗区域是否移动
                    if (isTapInPlace()) {
                        // onWindowClick removes the window before the position below is saved.
                        onWindowClick();
                    }
                }

                // 视频窗位置更新
                if (smallWindowLayout != null) {
                    // The final x, y and scale are persisted on every release, whether it was a
                    // click or a drag, so the next window can start from them.
                    AppConfig.setVideoFloatWindowX(sharedLayoutParams.x);
                    AppConfig.setVideoFloatWindowY(sharedLayoutParams.y);
                    AppConfig.setVideoFloatWindowScale(windowScale);
                }

                // Snaps back toward an edge if the window was left past a side.
                windowHelper.animateToEdgeIfOverSide();
                break;
        }

        // Calling through to super keeps the default handling, and its return value decides
        // whether the view keeps receiving this gesture.
        return super.onTouchEvent(event);
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 处理音频焦点变化
     */
    public abstract void onAudioFocusChanged(boolean isAudioAvailable);

    /**
     * 网络事件变化处理
     */
    public abstract void onNetworkStateChanged(PhoneNetworkStateEvent event);

    /**
     * 切换主播
     */
    public abstract void onSpeakerRefresh();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent roomEvent) {
        // Only type 2 refreshes the speaker; other types are ignored.
        switch (roomEvent.type) {
            case 2:
                onSpeakerRefresh();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioFocusChangedEvent event) {
        Logger.infoFormat(TAG, "AudioFocusChangedEvent:%s", event);
        // An event that is neither a loss nor a gain changes nothing.
        if (event.isLossFocus()) {
            onAudioFocusChanged(false);
        } else if (event.isGainFocus()) {
            onAudioFocusChanged(true);
        }
    }

    /**
     * Removes the window and reports the close, then marks the room visible. If the room has not
     * started, a LiveRoomStateEvent tagged click_close is posted and the exit is skipped;
     * otherwise RoomExitManager closes the activity and the float window.
     */
    public void closeWindow() {
        removeFloatWindow();
        FloatCollectReporter.reportBasicClick(videoParam.roomId);
        RoomState.getInstance().setVisible(true);
        if (RoomState.getInstance().isVisible()) {
            if (!RoomState.getInstance().isStarted()) { // 当前频道未进入
                EventBus.getDefault().post(new LiveRoomStateEvent(3, "click_close"));
                return;
            }
            notifyExitChannel();
        } else {
            notifyExitChannel();
        }
    }

    /**
     * 退出频道
     */
    public void notifyExitChannel() {
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
        Logger2.log(TAG, "FloatWindowSmallView notifyExitChannel", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Only cid 30 is handled: the room and channel ids are recorded before closeWindow tears
        // everything down; other ids are ignored.
        if (event.cid == 30) {
            Logger.infoFormat(TAG, "event 6144 30 = %s", event);
            String message = "be kickout room, type " + event.mData.mJsonData.optInt("type");
            Logger.info("TAG_ENTER_EXIT_ROOM", message);
            ChannelConfig.setLastKillOutChannelRoomId(videoParam.roomId);
            ChannelConfig.setLastKillOutChannelId(videoParam.channelId);
            closeWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logging out closes the window the same way, without recording any room ids.
        closeWindow();
    }
}
