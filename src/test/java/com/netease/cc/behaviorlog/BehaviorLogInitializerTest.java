package com.netease.cc.behaviorlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.instrument.BehaviorLog;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.onlinedata.OnlineDataServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config5.AppConfig2;

/**
 * Behaviour logs: the app's start sets up BehaviorLog through BehaviorLogInitializer (on by
 * default), a screen lock then goes to the app's log file, and a server update of the online app
 * config that turns "enable_behavior_log" off stops the logging.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorLogInitializerTest {

    @Test
    public void startLogsScreenLockUntilTheOnlineSwitchTurnsItOff() throws Exception {
        // The start's asynchronous tasks run the initializer on a background thread.
        long end = System.currentTimeMillis() + 60_000;
        while (!BehaviorLog.isLoggingReady() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(BehaviorLog.isLoggingReady());

        // The log file is written on the appender's own thread.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        end = System.currentTimeMillis() + 20_000;
        while (!logged && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            logged = logContains(new File(AppConfig2.LOG_DIR), "屏幕锁屏");
        }
        assertTrue(logged);

        OnlineDataServer.fetch(OnlineDataManager.APP_CONFIG, "2",
            "{\"config\":{\"data\":[{\"key\":\"enable_behavior_log\",\"value\":\"0\"}]}}");
        assertFalse(BehaviorLog.isLoggingReady());
    }

    private static boolean logContains(File file, String text) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (logContains(child, text)) {
                    return true;
                }
            }
            return false;
        }
        return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
    }
}
