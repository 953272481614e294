/*
 * Records user-behaviour events as text lines through a pluggable Logger. init stores the logger,
 * empties the filter lists and hooks screen on/off broadcasts, memory-trim callbacks and activity
 * lifecycle to keep a foreground/background flag, writing a line on each change. The public log*
 * entry points take the calling class name, method name and line number as strings. They drop the
 * event unless logging is ready and the class is not filtered for that event type. Otherwise they
 * hand a BehaviorReporter.Builder to BehaviorReporter.report or write a fixed message. All state
 * is static, so nothing is written until both init and setEnabled(true) have run, and each entry
 * point catches any Throwable and passes it to the logger.
 */
package com.netease.cc.instrument;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.process2.AppProcessUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BehaviorLog {
    public static final String TAG = "BehaviorLog";
    /**
     * Defaults to false; isLoggingReady needs both this flag and a non-null logger, so init alone
     * does not start logging.
     */
    private static boolean enabled;
    /**
     * Maps an event type to the class names that must not produce that event; a type with no entry
     * filters nothing. ConcurrentHashMap rejects null keys and values, so setFilterList with a
     * null list throws.
     */
    private static Map<LOG_TYPE, List<String>> filters = new ConcurrentHashMap<>();
    /**
     * Last known background state; updateBackground writes a line only when a call changes it, so
     * repeated setBackground(true) calls produce one line.
     */
    private static boolean inBackground;
    /**
     * Wall-clock time of the last logged back-key press; it changes only when a press is actually
     * logged.
     */
    private static long lastBackKeyTime = 0;
    private static Logger logger;
    /**
     * Registered twice in init, once per action. It writes one fixed message for screen-on,
     * another for screen-off, and ignores any other action.
     */
    private static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (BehaviorLog.isLoggingReady()) {
                String action = intent.getAction();
                if ("android.intent.action.SCREEN_ON".equals(action)) {
                    BehaviorLog.logEvent("屏幕解锁");
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    BehaviorLog.logEvent("屏幕锁屏");
                }
            }
        }
    };

    /**
     * Keys of the filter map; each public log* method except logEvent checks exactly one of these
     * types.
     */
    public enum LOG_TYPE {
        LOG_ON_CLICK,
        LOG_ON_PAGE_SELECTED,
        LOG_ON_PULL_DOWN_TO_REFRESH,
        LOG_ON_PULL_UP_TO_REFRESH,
        LOG_ON_REFRESH,
        LOG_ON_SCROLL_STATE_CHANGED,
        LOG_AFTER_TEXT_CHANGED,
        LOG_ON_KEY_DOWN
    }

    /**
     * Receives every output line; the entry points pass a null throwable for normal events and a
     * null message when reporting a caught error.
     */
    public interface Logger {
        void log(String tag, @Nullable String message, @Nullable Throwable throwable);
    }

    public static boolean isLoggingReady() {
        return logger != null && enabled;
    }

    /**
     * A null logger is accepted, but isLoggingReady then stays false and nothing is written.
     * Filter lists set before this call are discarded by the clear below.
     */
    public static void init(Application application, Logger logger) {
        if (application == null) {
            throw new RuntimeException("BehaviorLog init, Application must not be null");
        }
        BehaviorLog.logger = logger;
        filters.clear();
        // Two separate filters for the same receiver so it gets both screen actions.
        application.registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        application.registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            public void onConfigurationChanged(@NonNull Configuration configuration) {
            }

            public void onLowMemory() {
            }

            public void onTrimMemory(int i) {
                // 20 = TRIM_MEMORY_UI_HIDDEN: the app's UI is no longer visible
                if (i == 20) {
                    BehaviorLog.setBackground(true);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            // Any activity resuming marks the app as foreground.
            public void onActivityResumed(@NonNull Activity activity) {
                BehaviorLog.setBackground(false);
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            // This background check on stop runs only on devices AppProcessUtils flags; on other
            // devices the move to background is seen only through the trim-memory signal above.
            public void onActivityStopped(@NonNull Activity activity) {
                if (AppProcessUtils.isKnownProblemDevice()) {
                    if (AppProcessUtils.isLauncherOnTop(application) || !AppProcessUtils.isAppInForeground(application)) {
                        BehaviorLog.setBackground(true);
                    }
                }
            }
        });
    }

    /**
     * Public entry to updateBackground, also called by the registered callbacks.
     */
    public static void setBackground(boolean background) {
        updateBackground(background);
    }

    /**
     * Linear exact-match scan of the list for this type; returns false when the type has no list
     * or no entry equals className.
     */
    public static boolean isFiltered(LOG_TYPE type, String className) {
        List<String> list = filters.get(type);
        if (list == null) {
            return false;
        }
        for (String item : list) {
            if (item.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a plain message with no filter check; used for screen, back-key and
     * foreground/background lines.
     */
    public static void logEvent(String message) {
        try {
            if (isLoggingReady()) {
                logger.log(TAG, message, null);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * The edited text becomes the value and the source object's class becomes the related class.
     */
    public static void logTextChanged(String className, String methodName, String lineNumber, Object source, Editable editable) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_AFTER_TEXT_CHANGED, className)) {
                BehaviorReporter.report(new BehaviorReporter.Builder().setClassName(className).setMethodName(methodName).setLineNumber(lineNumber).setSource(source).setValue(editable.toString()), logger);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * With a view set, BehaviorReporter derives the related class and id name from it.
     */
    public static void logClick(String className, String methodName, String lineNumber, View view) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_CLICK, className)) {
                BehaviorReporter.report(new BehaviorReporter.Builder().setClassName(className).setMethodName(methodName).setLineNumber(lineNumber).setView(view), logger);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * className is used only for the filter check; keyCode is ignored and the key is read from
     * keyEvent.
     */
    public static void logKeyDown(String className, int keyCode, KeyEvent keyEvent) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_KEY_DOWN, className)) {
                // back key pressed, at most once per 300 ms
                if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 4 && System.currentTimeMillis() - lastBackKeyTime > 300) {
                    // Example: a press at t=1000 is logged, one at t=1200 is dropped (200 is not
                    // above 300), and one at t=1301 is logged (301 > 300), since the timestamp
                    // moves only when a press is logged.
                    lastBackKeyTime = System.currentTimeMillis();
                    logEvent("按下了返回键");
                }
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * The page position is turned into a string value; the source object gives the related class.
     */
    public static void logPageSelected(String className, String methodName, String lineNumber, Object source, int position) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_PAGE_SELECTED, className)) {
                BehaviorReporter.report(new BehaviorReporter.Builder().setClassName(className).setMethodName(methodName).setLineNumber(lineNumber).setValue(position + "").setSource(source), logger);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * The three refresh entry points share logView and differ only in which filter type they
     * check.
     */
    public static void logPullDownToRefresh(String className, String methodName, String lineNumber, View view) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_PULL_DOWN_TO_REFRESH, className)) {
                logView(className, methodName, lineNumber, view);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    public static void logPullUpToRefresh(String className, String methodName, String lineNumber, View view) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_PULL_UP_TO_REFRESH, className)) {
                logView(className, methodName, lineNumber, view);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    public static void logRefresh(String className, String methodName, String lineNumber, View view) {
        try {
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_REFRESH, className)) {
                logView(className, methodName, lineNumber, view);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    public static void logScrollStateChanged(String className, String methodName, String lineNumber, View view, int state) {
        try {
            // Only state 1, labelled as dragging in the value, is reported; idle (0) and any other
            // state are dropped.
            if (isLoggingReady() && !isFiltered(LOG_TYPE.LOG_ON_SCROLL_STATE_CHANGED, className) && state != 0 && state == 1) {
                BehaviorReporter.report(new BehaviorReporter.Builder().setClassName(className).setMethodName(methodName).setLineNumber(lineNumber).setView(view).setValue("RecyclerView.SCROLL_STATE_DRAGGING"), logger);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * Checks readiness but not filters, so each caller must run its own filter check first.
     */
    private static void logView(String className, String methodName, String lineNumber, View view) {
        try {
            if (isLoggingReady()) {
                BehaviorReporter.report(new BehaviorReporter.Builder().setClassName(className).setMethodName(methodName).setLineNumber(lineNumber).setView(view), logger);
            }
        } catch (Throwable e) {
            logger.log(TAG, null, e);
        }
    }

    /**
     * Replaces any earlier list for this type.
     */
    public static void setFilterList(LOG_TYPE type, List<String> list) {
        filters.put(type, list);
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Compares with the stored flag first, so only real transitions write the foreground or
     * background message.
     */
    private static void updateBackground(boolean background) {
        if (inBackground != background) {
            inBackground = background;
            if (isLoggingReady()) {
                logEvent(background ? "切换到后台" : "回到前台");
            }
        }
    }
}
