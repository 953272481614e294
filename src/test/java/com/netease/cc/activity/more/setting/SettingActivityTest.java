package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

import app.config5.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings page adds up the cache folders, and its clear-cache row deletes them and shows the
 * fixed "0.00M".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheDeletesFoldersAndResetsSize() throws Exception {
        File voice = new File(AppConfig2.VOICE_CACHE_DIR, "a.amr");
        voice.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2048]);
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            RecyclerView list = controller.get().findViewById(R.id.list_setting_option);
            assertEquals("2KB", waitForCacheText(list, "2KB"));

            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("0.00M", waitForCacheText(list, "0.00M"));
            assertFalse(voice.exists());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The size is worked out on the io thread and shown on the main one. */
    private static String waitForCacheText(RecyclerView list, String expected) throws InterruptedException {
        String text = null;
        for (int i = 0; i < 100 && !expected.equals(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
            TextView right = row == null ? null : row.itemView.findViewById(R.id.text_setting_right_title);
            text = right == null ? null : right.getText().toString();
        }
        return text;
    }
}
