package com.netease.cc.config;

import android.app.Activity;
import android.os.Bundle;

import com.netease.cc.CCVoiceComponent;
import com.netease.cc.clipboard.listener.ActivityLifecycleAdapter;

import app.ui.common.AppContext2;
import app.util6.ActivityStack;
import clipboard.ClipboardWatcher;

/**
 * Keeps the activity stack and the top activity that AppContext2 hands out, and feeds the
 * background timeout with starts and stops. Registered once by AppContext in the main process.
 */
public class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        CCVoiceComponent.handleActivityStarted(activity);
        // A page that comes up again looks at the clipboard for codes copied meanwhile.
        ClipboardWatcher.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppContext2.setActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CCVoiceComponent.handleActivityStop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        // A destroyed activity is no longer handed out as the top one.
        if (AppContext2.getTopActivity() == activity) {
            AppContext2.setActivity(null);
        }
    }
}
