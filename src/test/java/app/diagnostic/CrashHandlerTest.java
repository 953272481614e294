/*
 * Tests CrashHandler by calling uncaughtException directly on the test thread, so no thread dies.
 * Each test puts a recording lambda in as the default uncaught handler before building
 * CrashHandler, and the crash it hands on lands in a list instead of ending the run. The first
 * test checks the crash flag, the crash time, the open screen and the hand-on. The second test
 * also swaps the Logger's appender for one that records logged throwables, and checks the crash
 * was logged before it was handed on. The default handler, the appender and the crash flag are
 * restored in finally.
 */
package app.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.AppenderGroup;
import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.SolneNiaMicStateEvent;
import logging.SolneNiaSeatStateEvent;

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
        // Kept so that finally can put the runner's own handler back.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Set before the CrashHandler is built, so the handler it hands the crash on to is this
        // recorder.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        try {
            // The flag starts false, so true afterwards shows the handler set it.
            AppConfig.setCrashLogFlag(false);
            CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);

            assertTrue(AppConfig.getCrashLogFlag());
            assertFalse(AppConfig.getCrashTime().isEmpty());
            // The handler finished the screen opened by setup.
            assertTrue(screen.get().isFinishing());
            // The same Throwable object, not a wrapper, reached the earlier handler.
            assertSame(crash, handedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
            AppConfig.setCrashLogFlag(false);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void crashIsLoggedBeforeTheHandlerThatMayEndTheProcess() {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Logger's appender is global and is restored in finally.
        AppenderGroup savedAppender = Logger.getAppender();
        List<Throwable> logged = new ArrayList<>();
        // The appender keeps the throwable of each event; flush and close do nothing.
        Logger.setAppender(new AppenderGroup.Builder().addAppender(new SolneNiaSeatStateEvent() {
            @Override
            public void append(SolneNiaMicStateEvent event) {
                logged.add(event.throwable);
            }

            @Override
            public void flush(boolean notify) {
            }

            @Override
            public void close(boolean notify) {
            }
        }).build());
        // The platform's handler ends the process: nothing after it runs.
        List<Boolean> loggedWhenHandedOn = new ArrayList<>();
        // Records, at the moment of hand-on, whether the crash had already been logged.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> loggedWhenHandedOn.add(logged.contains(e)));
        try {
            RuntimeException crash = new RuntimeException("boom");
            new CrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), crash);

            // Exactly one hand-on, and the crash had been logged by then.
            assertEquals(Collections.singletonList(true), loggedWhenHandedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
            Logger.setAppender(savedAppender);
            // The handler sets the crash flag, so it is cleared for later tests.
            AppConfig.setCrashLogFlag(false);
        }
    }
}
