/*
 * Runs a one-shot redirect for the app start screen. start stores the intent, callback and the
 * view's activity, then runs the redirect at once on the main thread or posts it to the front of
 * the main looper's queue from other threads. The redirect does nothing while GlobalService
 * reports visible; otherwise it shows the main fragment through the callback when no top fragment
 * activity exists, or routes the intent through AppStartRouterHelper. reset clears the stored
 * state, drops a pending post and rearms the one-shot flag.
 */
package com.netease.cc.appstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.StaticResourceManager;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.services.global.GlobalService;

import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import app.util6.LaunchTimingTracker;

import launch.AudioHallLongClickEvent;

import executor.ThreadUtil;

public class AppStartRedirector {

    public final static String TAG_APP_START = "APP_START_AppStart";

    /**
     * Any exception from the resource check or the share image copy is logged here instead of
     * escaping to the executor thread; a failure in the first call skips the second.
     */
    public static class BackgroundInitRunnable implements Runnable {
        @Override
        public void run() {
            try {
                StaticResourceManager.getInstance(AppContext2.getApplication()).checkResourceUpdate();
                ShareUtil.copyShareImages(AppContext2.getApplication());
            } catch (Exception e) {
                Logger.error(TAG_APP_START, "launchThread Exception", e, true);
            }
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets checkRedirectRun redirect at most once per start cycle; only reset sets it back to
     * false.
     */
    private boolean redirectHasRun = false;
    private Intent intent;
    private AudioHallLongClickEvent callback;
    private Activity activity;

    private void checkRedirectRun() {
        Logger.info(TAG_APP_START, "checkRedirectRun mIsRedirectHasRun: " + redirectHasRun);
        if (!redirectHasRun) {
            if (ThreadUtil.isMainThread()) {
                redirectRunnable.run();
            } else {
                handler.postAtFrontOfQueue(redirectRunnable);
            }
            // Set even when the redirect was only posted, so a queued post counts as run; reset
            // can still remove it through cancelRedirect before it executes.
            redirectHasRun = true;
        }
    }

    private final Runnable redirectRunnable = this::doRedirect;

    private void doRedirect() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null && globalService.isVisible()) {
            return;
        }

        String redirectData = "";
        // With no stored intent an empty one is created, so the callback and router never receive
        // null, and the scheme URL is recorded as an empty string.
        if (intent == null) {
            intent = new Intent();
        } else {
            redirectData = intent.getDataString();
        }
        if (AppContext2.getTopFragmentActivity() == null) {
            if (callback != null) {
                callback.onShowCCMainFragment(intent);
            }
        } else {
            AppStartRouterHelper.redirectByIntentCallback(activity, intent, callback);
        }
        LaunchTimingTracker.getInstance().setSchemeUrl(redirectData);
        Logger.info(TAG_APP_START, "redirect end mIntent.getDataString: %s", redirectData);
    }

    private void cancelRedirect() {
        handler.removeCallbacks(redirectRunnable);
    }

    public void start(Intent intent, View view, AudioHallLongClickEvent callback) {
        if (intent != null && view != null) {
            this.intent = intent;
            this.callback = callback;
            // The view's context is cast to Activity, so a view whose context is not an Activity
            // throws here.
            this.activity = (Activity) view.getContext();
            Logger.info(TAG_APP_START, "app start onCreate checkNeedLaunchAD = " + intent.getBooleanExtra(CCMain.KEY_CHECK_NEED_SHOW_LAUNCH_AD, true));
            checkRedirectRun();

        }
    }

    public void reset() {
        activity = null;
        intent = null;
        cancelRedirect();
        redirectHasRun = false;
    }
}
