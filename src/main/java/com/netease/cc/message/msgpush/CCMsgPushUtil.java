/*
 * Turns push message events into an in-app popup laid over the current activity, or into a system
 * notification while the app is backgrounded with a room started. onEvent stores the model and
 * calls tryShowPush, which filters it, starts a delayed MSG_SHOW message as the auto-hide timer,
 * and posts displayPushView. When the timer fires, handleMessage calls hidePushView, which slides
 * the view out and schedules MSG_HIDE to detach it a second later. Lifecycle callbacks track the
 * resumed activity: pausing it removes the popup, and resuming the same activity while the timer
 * is pending re-adds the popup without animation.
 */
package com.netease.cc.message.msgpush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.state3.RoomState;
import app.services.IxtaRiaService2;
import app.services.RoomStatusChecker;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.util.CcNotificationHelper;
import com.netease.cc.utils.DeviceInfo;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCMsgPushUtil {

    private static String TAG = "CCMsgPushUtil";
    private static CCMsgPushUtil instance;

    /**
     * Latest message received. A newer event replaces it, and a resume redisplays whichever
     * message is stored.
     */
    private CCMsgPushModel pushModel;

    private static final String PUSH_VIEW_TAG = "cc_msg_push_view";

    /**
     * Last resumed activity, whose decor view hosts the popup; cleared when that activity is
     * destroyed.
     */
    private Activity currentActivity;

    /**
     * Hash of the most recently paused activity, compared on resume to tell whether the same
     * activity came back.
     */
    private int activityHash;

    //前台
    private static final String STATE_FOREGROUND = "foreground";
    //后台
    private static final String STATE_BACKGROUND = "background";
    //进程被杀
    private static final String STATE_SHUTDOWN = "shutdown";

    /**
     * Created without an explicit looper, so it uses the looper of the thread that creates the
     * singleton; all delayed messages and posts run there.
     */
    private final Handler handler = new Handler(this::handleMessage);

    /**
     * Pending while a popup is within its display time; when it fires, the popup is hidden, not
     * shown.
     */
    private static final int MSG_SHOW = 1;
    /**
     * Detaches the popup once its slide-out has had time to finish.
     */
    private static final int MSG_HIDE = 2;

    /**
     * Weak, so the controller does not keep the view, and through it the activity, alive.
     */
    private WeakReference<CCMsgPushView> pushViewRef;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            // Redisplays only when the resumed activity is the one paused last and the auto-hide
            // timer is still pending.
            if (currentActivity.hashCode() == activityHash && handler.hasMessages(MSG_SHOW)) {
                displayPushView(false);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            activityHash = activity.hashCode();
            if (currentActivity == activity) {
                // The popup lives in this activity's decor view, so it is detached on pause while
                // the auto-hide timer keeps running.
                removePushView();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    };

    private String getPushState() {
        String pushState;
        // app在前台
        if (DeviceInfo.isAppForeground(AppContext2.getApplication())) {
            pushState = STATE_FOREGROUND;
        } else if (RoomState.getInstance().isStarted()) {//启动房间了，app在后台
            pushState = STATE_BACKGROUND;
        } else {
            pushState = STATE_SHUTDOWN;
        }
        return pushState;
    }

    @Nullable
    private CCMsgPushView getPushView() {
        return pushViewRef == null ? null : pushViewRef.get();
    }

    public static CCMsgPushUtil getInstance() {
        if (instance == null) {
            instance = new CCMsgPushUtil();
        }
        return instance;
    }

    public void register() {
        // With the online switch off, neither lifecycle tracking nor the event subscription is set
        // up, so no push is shown.
        if (!isEnabled()) {
            return;
        }
        // Unregistering first keeps repeated register calls from adding the callbacks twice.
        AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        EventBusRegisterUtil.register(this);
    }

    private boolean isEnabled() {
        return OnlineAppConfig.getBooleanValue("enable_cc_push_msg", true);
    }

    private boolean isInBackground() {
        return STATE_BACKGROUND.equals(getPushState());
    }

    private boolean handleMessage(Message message) {

            switch (message.what) {
                case MSG_SHOW:
                    hidePushView();
                    break;
                case MSG_HIDE:
                    removePushView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, as
            // Handler.Callback specifies.
            return false;
    }

    private void showPushViewAnimated() {
        displayPushView(true);
    }

    private void tryShowPush() {
        if (pushModel == null || StringUtils.isEmpty(pushModel.content)) {
            return;
        }
        // Customer-service links are suppressed while a live broadcast runs, or when
        // canShowIxtaRia returns true for the current activity.
        if (StringUtils.isNotEmpty(pushModel.linkurl) &&
                pushModel.linkurl.contains("customer-service-message")) {
            IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
            RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
            if (roomStatusChecker != null && roomStatusChecker.isLiveStarted()) {
                return;
            }
            if (ixtaRiaService != null && ixtaRiaService.canShowIxtaRia(currentActivity)) {
                return;
            }
        }

        // Only the background state with show_in_notification_bar set to 1 uses a notification;
        // every other case, shutdown included, falls through to the popup.
        if (isInBackground()) {

            if (pushModel.show_in_notification_bar == 1) {
                CcNotificationHelper.showMessageAlert(currentActivity,
                        pushModel.notification_content,
                        pushModel.type, pushModel.linkurl, pushModel._id,
                        pushModel.notification_title, 0, getPushState());
                return;
            }
        }

        // A new message cancels the previous timer, so the countdown restarts; residence_time 5
        // hides the popup after 6000 ms.
        handler.removeMessages(MSG_SHOW);
        Message msg = new Message();
        msg.what = MSG_SHOW;
        //自动隐藏时长
        handler.sendMessageDelayed(msg, (pushModel.residence_time + 1) * 1000);

        // onEvent runs on a background thread, so the view work is posted to the handler's thread.
        handler.post(this::showPushViewAnimated);
    }

    private void removePushView() {
        CCMsgPushView pushView = getPushView();
        if (currentActivity == null || pushView == null) {
            return;
        }
        View v = null;
        if (currentActivity.getWindow() != null) {
            v = currentActivity.getWindow().getDecorView();
        }
        if (!(v instanceof ViewGroup)) {
            return;
        }

        ViewGroup decorView = (ViewGroup) v;
        // Removal happens only while a tagged view is still attached to this decor view.
        if (decorView.findViewWithTag(PUSH_VIEW_TAG) != null) {
            decorView.removeView(pushView);

        }
    }

    private void displayPushView(boolean animated) {
        if (pushModel == null || StringUtils.isEmpty(pushModel.content)) {
            return;
        }
        if (currentActivity == null) {
            return;
        }

        View v = null;
        if (currentActivity.getWindow() != null) {
            v = currentActivity.getWindow().getDecorView();
        }

        if (!(v instanceof ViewGroup)) {
            return;
        }

        ViewGroup decorView = (ViewGroup) v;
        CCMsgPushView msgPushView = getPushView();

        if (decorView.findViewWithTag(PUSH_VIEW_TAG) != null && msgPushView != null) {
            decorView.removeView(msgPushView);
        }
        // A fresh view is built on every display, including a redisplay on resume.
        msgPushView = new CCMsgPushView(currentActivity);
        pushViewRef = new WeakReference<>(msgPushView);
        msgPushView.setTag(PUSH_VIEW_TAG);
        msgPushView.setPushMsgData(pushModel);

        decorView.addView(msgPushView);

        // Exposure is reported on every display, redisplays included, unless the message is fake.
        if(!pushModel.isFake) {

            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_25_1")
                    .addEventClassify("弹窗", "手机APP推送消息", "曝光")
                    .addMainInfoPairs("message_id", pushModel._id, "message_content", pushModel.content)
                    .addLogFrom(TrackingIds.join("N22117", "280027")).send();
        }

        // A redisplay after resume passes false and appears without the slide-in.
        if (animated) {
            msgPushView.slideIn();
        }
    }

    public void hidePushView() {
        CCMsgPushView msgPushView = getPushView();
        // If the view was never shown or has been collected, nothing is scheduled.
        if (msgPushView == null) {
            return;
        }

        msgPushView.slideOut();

        // Dropping the pending timer keeps it from starting a second slide-out.
        if (handler.hasMessages(MSG_SHOW)) {
            handler.removeMessages(MSG_SHOW);
        }
        // The 1000 ms delay matches the slide-out duration in CCMsgPushView.slideOut.
        Message msg = new Message();
        msg.what = MSG_HIDE;
        //动画时长
        handler.sendMessageDelayed(msg, 1000);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CcEvent event) {

        // Type 61 carries a CCMsgPushModel in event.object, which is what the cast expects.
        if (event.type == 61) {
            //通知消息
            pushModel = (CCMsgPushModel) event.object;

            tryShowPush();
        }
    }
}
