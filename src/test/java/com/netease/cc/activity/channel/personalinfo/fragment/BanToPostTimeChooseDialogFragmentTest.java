/*
 * Hosts the chooser in a bare FragmentActivity, clicks the one-day option and then confirm, and
 * drains the main looper. It then reads the 517/11 request the local server captured and checks
 * that the "ban" tag is gone from the fragment manager. The host is torn down in finally, so its
 * lifecycle ends even when an assertion fails.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.main.R;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An admin mutes a user from the user card: choosing one day and confirming sends the ban time in
 * seconds for that user (517/11) and closes the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class BanToPostTimeChooseDialogFragmentTest {

    @Test
    public void oneDayBanIsSentForTheUser() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // 1234 is the target uid and becomes the key inside dstUinfos below.
            BanToPostTimeChooseDialogFragment dialog = BanToPostTimeChooseDialogFragment.newInstance(1234, "nick");
            dialog.show(host.get().getSupportFragmentManager(), "ban");
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getView().findViewById(R.id.ban_time_1day).performClick();
            dialog.getView().findViewById(R.id.ban_to_post_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            JSONObject users = server.next(517, 11).getJSONObject("dstUinfos");
            // One day is 24 × 60 × 60 = 86400 seconds. Each user's entry is itself a JSON string,
            // so it is parsed again before reading bantime, which is sent as a string.
            assertEquals("86400", new JSONObject(users.getString("1234")).getString("bantime"));
            assertNull(host.get().getSupportFragmentManager().findFragmentByTag("ban"));
        } finally {
            host.pause().stop().destroy();
        }
    }
}
