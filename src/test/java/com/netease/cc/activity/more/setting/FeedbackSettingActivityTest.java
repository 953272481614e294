/*
 * Opens FeedbackSettingActivity, checks that the QQ group text shows the group number, taps the
 * copy button, and reads the first item of the clipboard's primary clip, which must be the number
 * alone.
 */
package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.netease.cc.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The feedback settings page shows the QQ group and its copy button puts the group number on the
 * clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSettingActivityTest {

    @Test
    public void copyButtonCopiesGroupNumber() {
        ActivityController<FeedbackSettingActivity> controller = Robolectric.buildActivity(FeedbackSettingActivity.class).setup();
        try {
            FeedbackSettingActivity activity = controller.get();
            // contains rather than equals, since the label may hold text around the number.
            assertTrue(((TextView) activity.findViewById(R.id.tv_qq_group)).getText().toString().contains("10000000"));
            // The click handler runs right away, so the clipboard can be read without draining the
            // looper.
            activity.findViewById(R.id.tv_one_key_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is the bare number, without the surrounding label text.
            assertEquals("10000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            // The activity is torn down even if an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
