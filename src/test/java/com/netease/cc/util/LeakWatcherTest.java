package com.netease.cc.util;

import static org.junit.Assert.assertTrue;

import com.netease.cc.activity.more.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The memory and leak monitor: each page built on BaseActivity is handed to LeakWatcher, whose
 * dump (the text of the debug memory dialog) lists the pages still alive.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakWatcherTest {

    @Test
    public void openedPageIsListedInTheDump() throws Exception {
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        try {
            String name = AboutActivity.class.getSimpleName() + " {" + page.get().hashCode() + "}";
            // The watch is registered on an io thread.
            String dump = LeakWatcher.dumpWatched();
            for (int i = 0; i < 100 && !dump.contains(name); i++) {
                Thread.sleep(20);
                dump = LeakWatcher.dumpWatched();
            }
            assertTrue(dump, dump.contains(name));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
