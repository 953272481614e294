package crash;

import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

/**
 * The crash catcher used while the Bugly switch is off. init installs a handler that logs each
 * uncaught crash with the reporting identity (the device serial, and the account once the TCP
 * login succeeded) and then hands the crash on to the handler that was installed before.
 */
public class AppDumpReporter {

    private static final String TAG = "AppDump";

    private static boolean installed;
    private static volatile String userId;
    private static volatile String loginUid;

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        updateUid();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Logger.error(TAG, "***app crash, appdump*** user:" + userId + " uid:" + loginUid
                    + " thread:" + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** The device serial is the reporting user id; it is read again when the serial changes. */
    public static void updateUid() {
        userId = AppConfig.getDeviceSN();
    }

    /** Called after a successful TCP login: later crash reports carry the account. */
    public static void setLoginInfo(Context context) {
        loginUid = UserConfig.getUserUID();
    }
}
