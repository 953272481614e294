package app.diagnostic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.cc.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Catching crashes without a crash SDK: the app's handler records the crash time and flag for the
 * next start, closes the open screens and hands the crash on to the handler it replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsRecordedAndHandedOn() {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        try {
            AppConfig.setCrashLogFlag(false);
            CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);

            assertTrue(AppConfig.getCrashLogFlag());
            assertFalse(AppConfig.getCrashTime().isEmpty());
            assertTrue(screen.get().isFinishing());
            assertSame(crash, handedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
            AppConfig.setCrashLogFlag(false);
            screen.pause().stop().destroy();
        }
    }
}
