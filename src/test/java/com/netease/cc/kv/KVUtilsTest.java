package com.netease.cc.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.netease.cc.common.config.SettingConfig;

import app.callback4.KeyValueCallback;
import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings in the key-value stores: the first start moves the old SharedPreferences files into the
 * stores and empties them, only once; a setting that is set is read back and its observers hear
 * it, while a remove falls back to the default without telling them. The plain Application lets
 * the test seed the old file before the start's own KVUtils.init runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KVUtilsTest {

    @Test
    public void legacyPrefsMoveOnceAndSettingsNotifyObservers() {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("k", "old").commit();
        KVUtils.init(app);
        assertEquals("old", KVUtils.getString("setting", "k", null));
        assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).contains("k"));

        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("k2", "late").commit();
        KVUtils.init(app);
        assertFalse(KVUtils.contains2("setting", "k2"));

        List<Object> heard = new ArrayList<>();
        KeyValueCallback observer = (id, key, value) -> heard.add(key + "=" + value);
        SettingConfig.observe(observer, "anchorNotificationSwitch");
        try {
            SettingConfig.setAnchorNtSettingState(false);
            assertFalse(SettingConfig.getAnchorNtSettingState());
            assertEquals("anchorNotificationSwitch=false", heard.get(0));

            SettingConfig.removeAnchorNtSettingState();
            assertTrue(SettingConfig.getAnchorNtSettingState());
            assertEquals(1, heard.size());
        } finally {
            KVBaseConfig.removeObserver(observer);
        }
    }
}
