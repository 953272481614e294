/*
 * Holds debug-only switches and helpers. A static enabled flag, set through setEnabled, gates
 * server-mode selection, the database export, and the floaty-info and X5 checks. The switch values
 * live in the KVUtils store named setting; the toggles and setters write them with apply, and the
 * readers combine them with enabled. It also offers a simple uptime timer (startTiming, then
 * logStep) and a helper that runs an action on a quick second click.
 */
package com.netease.cc.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.OnlineDataVersionConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.kv.KVUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.config5.AppConfig2;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class DebugEnvUtil {
    private static final String TAG = "DebugEnvUtil";
    public static final String PREFS_NAME = "setting";
    public static final String KEY_DEBUG = "config_debug";
    public static final String KEY_FLOATY_INFO_SWITCH = "config_floatyInfo_switch";
    public static final String KEY_DOKIT_SWITCH = "config_dokit_switch";
    public static final String KEY_X5_SWITCH = "config_x5_switch";

    public static final boolean IS_DOKIT_ENABLED = false;
    public static final boolean IS_TRACE_ENABLED = false;

    private static final String LOG_STEP = "LOG_STEP";
    /**
     * Starts false, so every gated method is a no-op until setEnabled(true) runs.
     */
    private static boolean enabled;
    /**
     * Stays at -1 until startTiming first runs.
     */
    private static long startTimeMillis = -1;

    public static final String ENTER_ROOM_PROFILER = "ENTER_ROOM_PROFILER";
    public static final String ENTER_ROOM_PROFILER_VIEW = "ENTER_ROOM_PROFILER_VIEW";
    public static final String ENTER_ROOM_PROFILER_VIEW_D = "ENTER_ROOM_PROFILER_VIEW_D";

    public static void applyDebugSettings(Context context) {
        // debugMode is assigned first and initServerConfig is called after it; an absent key
        // counts as true.
        if (enabled) {
            // 测试环境debug配置
            ApiConstants.debugMode = getPrefs(context).getBoolean(KEY_DEBUG, true);
            ApiConstants.initServerConfig();
        }
    }

    /**
     * 将cc-common与登录用户对应的database文件拷贝到导出目录
     */
    public static void copyDatabases() {
        if (!enabled) {
            return;
        }
        // Copies go to AppConfig2.storageDir: the shared database as common.db, and the user's
        // database under its uid-based name.
        String tofolder = AppConfig2.storageDir;
        copyFile("/data/data/com.netease.cc/databases/cc-common.db", (tofolder + "/common.db"));
        String uid = UserConfigAccessor.getUid();
        // 登录用户的数据库文件拷贝
        if (StringUtils.isNotEmpty(uid)) {
            copyFile("/data/data/com.netease.cc/databases/" + uid + ".db", (tofolder + "/" + uid + ".db"));
        }
    }

    private static void copyFile(String from, String to) {
        File fromFile = new File(from);
        // A missing source file is silently skipped.
        if (!fromFile.exists()) {
            return;
        }

        try {
            File toFile = new File(to);
            // Reuses an existing destination or creates it, and copies nothing if creation returns
            // false. Okio.sink opens the file for writing from the start, so any previous content
            // is replaced.
            if (toFile.exists() || toFile.createNewFile()) {
                // try-with-resources closes both source and sink even when writeAll throws.
                try (Source source = Okio.source(fromFile);
                     BufferedSink sink = Okio.buffer(Okio.sink(toFile))) {
                    sink.writeAll(source);
                    sink.flush();
                }
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException has to be caught before its parent IOException; both end in
            // the same log call.
            Logger.error(TAG, e.toString());
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        // Every caller gets the same KVUtils store named PREFS_NAME.
        return KVUtils.getSharedPref(PREFS_NAME);
    }

    public static boolean isFloatyInfoEnabled() {
        // A missing key reads as off, and the result is true only while the debug flag is also on.
        boolean floatyInfoSwitch = getPrefs(AppContext.getContext()).getBoolean(KEY_FLOATY_INFO_SWITCH, false);
        return floatyInfoSwitch && enabled;
    }

    public static boolean isX5Enabled() {
        // The stored switch overrides the online enable_x5_webview value, which serves only as the
        // default. For example, online 0 with a stored true gives true, provided enabled is set.
        boolean isX5Enabled = OnlineAppConfig.getIntValue("enable_x5_webview", 1) == 1;
        boolean floatyInfoSwitch = getPrefs(AppContext.getContext()).getBoolean(KEY_X5_SWITCH, isX5Enabled);
        return floatyInfoSwitch && enabled;
    }

    public static void toggleFloatyInfo() {
        SharedPreferences prefs = getPrefs(AppContext.getContext());
        boolean floatyInfoSwitch = prefs.getBoolean(KEY_FLOATY_INFO_SWITCH, false);
        // Reads and then writes the inverted value; apply commits to memory at once and persists
        // asynchronously.
        prefs.edit().putBoolean(KEY_FLOATY_INFO_SWITCH, !floatyInfoSwitch).apply();
    }

    public static void setX5Enabled(boolean enable) {
        getPrefs(AppContext.getContext()).edit().putBoolean(KEY_X5_SWITCH, enable).apply();
    }

    public static void toggleDebugConfig() {
        SharedPreferences prefs = getPrefs(AppContext.getContext());
        // A missing key counts as true, so the first toggle stores false.
        boolean isDebug = prefs.getBoolean(KEY_DEBUG, true);
        prefs.edit().putBoolean(KEY_DEBUG, !isDebug).apply();
        // Clears the cached online data versions and the app config DB values. The server config
        // is not re-initialised here, only by the next applyDebugSettings.
        OnlineDataVersionConfig.clear();
        OnlineAppConfig.clearDBValue();
    }

    public static final void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void init(Application thisApp) {
    }

    public static void reset() {

    }

    public static void trackStep(String action) {

    }

    public static void startTiming() {
        // uptimeMillis is monotonic, so wall-clock changes do not distort the elapsed values.
        startTimeMillis = SystemClock.uptimeMillis();
        Logger.debug(LOG_STEP, "startLog");
    }

    public static void logStep(String action) {
        // Logs action:elapsed. For example, startTiming at uptime 5000 and logStep("load") at 5250
        // logs load:250. Without a prior startTiming, the number is uptime plus one.
        Logger.debug(LOG_STEP, action + ":" + (SystemClock.uptimeMillis() - startTimeMillis));
    }

    public static void setDoubleClickListener(View v, Runnable action) {
        v.setOnClickListener(new View.OnClickListener() {
            // These fields live in the anonymous listener, so each view keeps its own count and
            // time.
            public int clickCount = 2;
            public long lastClickTime = 0;

            @Override
            public void onClick(View view) {
                // Clicks less than 2000 ms apart count down from 2, and a slower click resets to
                // 2. Trace: the first click resets to 2, since lastClickTime starts at 0. A second
                // click within 2 s gives 1 and runs the action. A third within 2 s gives 0 and
                // does nothing, and only a pause of 2 s or more re-arms it.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    clickCount--;
                } else {
                    clickCount = 2;
                }

                lastClickTime = System.currentTimeMillis();

                if (clickCount == 1) {
                    action.run();
                }
            }
        });
    }
}
