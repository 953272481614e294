/*
 * Clipboard listener that passes pin-code text to a PinCodeManager and decides, for each activity,
 * whether clipboard content should be ignored. It shares three pieces of state with its callbacks:
 * a list of blocked activity classes, a background flag, and a login flag. The constructor
 * registers it on the event bus and for activity lifecycle callbacks. Background and login events
 * then update those flags, and login also asks the manager to process any pending link.
 */
package com.netease.cc.clipboard.listener;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.services.ShareService;
import app.state3.RoomState;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import clipboard.SemChannelReporter;
import clipboard2.HtmlClipboardListener;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.util.ccscheme.processor.common.pincode.PinCodeManager;

import com.netease.cc.util.ccscheme.processor.common.pincode.PinCodeCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ClipboardListener extends HtmlClipboardListener {
    /**
     * Grows through onExcludedActivityChanged and is never trimmed, so a class added twice just
     * appears twice.
     */
    private List<Class> blockedActivities = new ArrayList<>();

    /**
     * Set to true by AppBackgroundEvent, and overwritten with RoomState's started value whenever
     * any activity stops.
     */
    private boolean inBackground = false;

    //是否登录
    private boolean loggedIn = false;

    public ClipboardListener() {
        EventBusRegisterUtil.register(this);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            // Runs for every activity in the app, not only the one being checked.
            @Override
            public void onActivityStopped(Activity activity) {
                inBackground = RoomState.getInstance().isStarted();
            }
        });
    }

    /**
     * This field initializer runs before the constructor body, and its callback reads
     * blockedActivities and loggedIn from this instance each time it is called.
     */
    private PinCodeManager pinCodeProcessor = new PinCodeManager(new PinCodeCallback() {
        @Override
        public boolean isExcludeActivity(@NonNull FragmentActivity activity) {
            // Matches on exact class equality, so a subclass of a blocked activity is not
            // excluded.
            for (Class clz : blockedActivities) {
                if (activity.getClass().equals(clz)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isLoggedIn() {
            return loggedIn;
        }

        @Override
        public void onResult(@Nullable JSONObject pinCodeObj) {
            // The channel is replaced only when "app_channel" is non-empty, but reportChannel is
            // called even for a null result.
            if (pinCodeObj != null) {
                String s = pinCodeObj.optString("app_channel");
                if (StringUtils.isNotEmpty(s)) {
                    SemChannelReporter.setChannel(s);
                }
            }
            SemChannelReporter.reportChannel();
        }
    }, 1);

    @Override
    public void onExcludedActivityChanged(Class activityClass) {
        blockedActivities.add(activityClass);
    }

    /**
     * The order of checks decides the result. A blocked class is always excluded. Otherwise, while
     * inBackground is true, nothing is excluded. An activity whose class matches the top fragment
     * activity is excluded unless a share service exists and reports Weibo as installed. Every
     * other activity is excluded.
     */
    @Override
    public boolean isExcludeActivity(Activity activity) {
        for (Class clz : blockedActivities) {
            if (activity.getClass().equals(clz)) {
                return true;
            }
        }
        if (inBackground) {
            return false;
        }
        if (AppContext2.getTopFragmentActivity() != null &&
                activity.getClass().equals(AppContext2.getTopFragmentActivity().getClass())) {
            ShareService service = ServiceRegistry.getService(ShareService.class);
            return service == null ? true : !service.isWeiboInstalled();//如果安装了微博,那么就不屏蔽该Activity中的剪切板监听
        }

        return true;
    }

    @Override
    public boolean acceptsFirstText(CharSequence text) {
        // Accepts text only when the manager finds a pin code in it, and onFirstText then hands
        // that same text to the manager.
        return pinCodeProcessor.containsCountersignCode(text);
    }

    @Override
    public void onFirstText(CharSequence text, Activity activity) {
        pinCodeProcessor.processCountersignCode(text, activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackgroundEvent event) {
        // Events with isBackground false are ignored, so only the activity-stop callback can clear
        // the flag.
        if (event.isBackground) {
            inBackground = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Only a successful event with cid 120 counts; it triggers the same steps as
        // LoginSuccessEvent below.
        if (event.isSuccessful() && event.cid == 120) {
            pinCodeProcessor.processPendingLink(AppContext2.getTopActivity());
            loggedIn = true;
        }
    }


    /**
     * 登录成功
     *
     * @param event LoginSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // The pending link is processed before loggedIn becomes true, so a login check made during
        // that call still sees the old value.
        pinCodeProcessor.processPendingLink(AppContext2.getTopActivity());
        loggedIn = true;
    }
}
