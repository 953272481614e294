/*
 * Hosts a bare FragmentActivity and opens the stealth dialog for uid 4321 through the static show
 * call. It then checks the outgoing 3/51 request and what the dialog renders from the reply. The
 * dialog is looked up among the host's support fragments, so show must attach it to this activity.
 * The tip is polled until it is non-empty, because the reply comes in through the TCP server
 * rather than on the test thread.
 */
package com.netease.cc.activity.channel.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
 * A user's mount stealth mode: the dialog opens on the top activity, asks 3/51 for the user, and
 * shows the reply's title and the privilege tip for the place it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class HorseStealthModeDialogFragmentTest {

    @Test
    public void stealthInfoIsAskedAndShown() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            HorseStealthModeDialogFragment.show(4321, HoreStealthModeFrom.USER_LIST);
            // One idle runs the queued work, so the server can read the 3/51 request.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4321, server.next(3, 51).getInt("uid"));

            server.reply(3, 51, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("title", "stealth").put("priority_name", "noble").put("button_msg", "get")));
            Fragment dialog = null;
            // The loop keeps the last matching fragment; assertNotNull fails if none was added.
            for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HorseStealthModeDialogFragment) {
                    dialog = f;
                }
            }
            assertNotNull(dialog);
            TextView tip = dialog.getView().findViewById(R.id.tv_tip);
            // Polls for at most 100 rounds of 50 ms sleep plus a main-looper idle.
            for (int i = 0; i < 100 && tip.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The expected tip contains the reply's priority_name, "noble", inside a fixed text
            // for the USER_LIST origin. button_msg is sent but not asserted.
            assertEquals("观众席隐身，noble特权专属", tip.getText().toString());
            assertEquals("stealth", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
