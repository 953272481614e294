/*
 * Chooses at startup between the Tencent X5 web engine and the system WebView, and can switch to
 * the system WebView later. X5 is turned off when the remote config disables it, or when a
 * comma-separated blacklist contains the device model or the Android SDK level. Otherwise the X5
 * environment is initialised on the application context. A lazily created singleton registers for
 * events, so when the "app_config" TextHolder event arrives the same checks run again and can
 * force the system WebView. That event never turns X5 back on.
 */
package com.netease.cc.js.webview;

import android.webkit.WebView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.DebugEnvUtil;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.smtt.sdk.QbSdk;

import app.config4.ConfigHelper;
import app.message.jsbridge.TextHolder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X5WebViewManager {
    private static X5WebViewManager instance;
    private final String TAG = "X5WebView";

    private X5WebViewManager() {
        EventBusRegisterUtil.register(this);
    }

    private void enableDebugging() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Lazy creation with no locking; the first caller constructs the instance and registers it for
     * events.
     */
    public static X5WebViewManager getInstance() {
        if (instance == null) {
            instance = new X5WebViewManager();
        }
        return instance;
    }

    private boolean isDeviceBlacklisted() {
        String blacklist = ConfigHelper.getX5BlackList();
        boolean in = false;
        // The match is exact and case-sensitive with no trimming, so in "ModelA, ModelB" the
        // second entry is " ModelB" and will not match "ModelB". An empty or null list means not
        // blacklisted.
        if (StringUtils.isNotEmpty(blacklist)) {
            String model = DeviceInfo.getDeviceModelName();
            String[] items = blacklist.split(",");
            for (String item : items) {
                if (model.equals(item)) {
                    in = true;
                    break;
                }
            }
        }
        Logger.info(TAG, "device in black list: %s", in);
        return in;
    }

    private boolean isSdkVersionBlacklisted() {
        String blacklist = ConfigHelper.getX5SdkBlackList();
        boolean in = false;
        if (StringUtils.isNotEmpty(blacklist)) {
            // The numeric SDK level is compared as text, e.g. level 23 matches only the entry
            // "23".
            String version = DeviceInfo.getSdkVersion() + "";
            String[] items = blacklist.split(",");
            for (String item : items) {
                if (version.equals(item)) {
                    in = true;
                    break;
                }
            }
        }
        Logger.info(TAG, "sdk version in black list: %s", in);
        return in;
    }


    private void initSdk() {
        Logger.info(TAG, " initSdk");
        // Any one of the three conditions selects the system WebView; the debug flag records which
        // engine was chosen.
        if (ConfigHelper.isX5WebviewDisabled() || isDeviceBlacklisted() || isSdkVersionBlacklisted()) {
            disableX5();
            DebugEnvUtil.setX5Enabled(false);
        } else {
            QbSdk.disableSensitiveApi();
            DebugEnvUtil.setX5Enabled(true);
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            QbSdk.initTbsSettings(map);
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    Logger.info(TAG, " X5 onViewInitFinished suc %s", b);
                }

                @Override
                public void onCoreInitFinished() {
                    Logger.info(TAG, " X5 onCoreInitFinished");
                }
            };
            // Initialisation runs on the application context; the callback only logs the view and
            // core completion results.
            QbSdk.initX5Environment(AppContext2.getApplication(), cb);
        }
    }

    private void disableX5() {
        Logger.info(TAG, " X5 not enabled");
        // Forces X5 classes to use the system WebView from here on.
        QbSdk.forceSysWebView();

        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    public void init() {
        initSdk();
    }

    public void release() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder holder) {
        if (holder.value.equals("app_config")) {
            Logger.info(TAG, "OnlineDataParseEvent app config ready");
            // Remote config may arrive after init, so the checks repeat here; X5 can only be
            // turned off at this point, not re-enabled.
            if (ConfigHelper.isX5WebviewDisabled() || isDeviceBlacklisted() || isSdkVersionBlacklisted()) {
                disableX5();
                DebugEnvUtil.setX5Enabled(false);
            }
        }
    }
}
