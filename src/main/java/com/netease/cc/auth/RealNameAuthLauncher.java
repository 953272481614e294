/*
 * Opens the real-name auth screens. launchAuthByType chooses one of two activity pages from the
 * cached record, the pending flag and the Zhima v2 switch. checkAuthAndRun first asks the server
 * for the auth state, then hands control to RealNameAuthManager.checkRealNameAndRun on the main
 * thread.
 */
package com.netease.cc.auth;

import android.app.Activity;
import android.content.Intent;

import com.netease.cc.auth.realnameauth.RealNameAuthActivity;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.ZhimaAuthActivity;
import com.netease.cc.rx2.NoErrorConsumer;

import app.config4.ConfigHelper;

import app.log4.Logger2;

import auth.MainThreadRunner;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

import realname.RealNameInfoUploader;

public class RealNameAuthLauncher {

    public static void startRealNameAuth(final Activity activity, boolean hasSelfVer) {
        // The int is the auth status the page starts with, the same argument the other branch of
        // launchAuthByType fills from getAuthStatus.
        activity.startActivity(RealNameAuthActivity.intentFor(activity, hasSelfVer ? 1 : -1));
    }

    public static void checkAuthAndRun(final Runnable callback, final String msg, final int authSource) {
        Logger2.log("RealNameInfo", "outside realnameinfo may not null,we need checkAuthState again", true);
        // The manager check runs only after checkAuthState emits a value. It runs on the main
        // thread because it may show dialogs and start activities.
        RealNameInfoUploader.checkAuthState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        RealNameAuthManager.checkRealNameAndRun(callback, msg, authSource);
                    }
                });
    }

    public static void launchAuthByType(Activity activity, RealNameInfo realNameInfo, Runnable callback, int authSource) {
        Intent intent;
        // The Zhima page needs the v2 switch on, plus either a Zhima-type record or the pending
        // flag set by checkEltaTra. Otherwise the regular page opens with the cached status.
        if ((realNameInfo.isZhimaAuth() || RealNameAuthManager.isAuthCheckPending())
                && ConfigHelper.isZhimaAuthV2Enabled()) {
            intent = ZhimaAuthActivity.buildIntent(activity);
            intent.putExtra("AUTH_SOURCE", authSource);
            //跳转授权页面时保存 runnable 回调
            MainThreadRunner.setPending(callback);
        } else {
            // The callback is not passed along in this branch, only in the Zhima one.
            intent = RealNameAuthActivity.intentFor(activity, RealNameAuthManager.getAuthStatus());
        }
        activity.startActivity(intent);
    }

    public static void startRealNameAuthDefault(final Activity activity) {
        // Always opens the regular page with status 1, the value checked for the under-review
        // case.
        activity.startActivity(RealNameAuthActivity.intentFor(activity, 1));
    }
}
