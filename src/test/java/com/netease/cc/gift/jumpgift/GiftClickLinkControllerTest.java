package com.netease.cc.gift.jumpgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.cui.dialog.AlertDialog2;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gift-link popup: a link the server pushes (41731/2) to a room entered from a link shows its
 * text above the room bar's gift button, and its action asks first and then enters the linked room
 * (513/49 for its channel).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftClickLinkControllerTest {

    @Test
    public void pushedLinkShowsAndConfirmEntersRoom() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 8)) {
            // A user who agreed to the privacy policy: the app has set up its image loader.
            PicassoImageLoader.reinitPicasso(false);
            UserConfig.setTcpLogin(true);
            JSONObject link = new JSONObject().put("ready", 1).put("desc", "Join the party")
                    .put("icon_static", "http://img.example/link.png")
                    .put("jumps", new JSONArray().put(new JSONObject().put("roomid", 222).put("subcid", 333)));
            peer.reply(41731, 2, new JSONObject().put("result", 0).put("data", link));
            PopupWindow popup = null;
            for (int i = 0; i < 100 && !(popup instanceof GiftClickTipWindow); i++) {
                JoinedRoom.idle();
                popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            assertTrue(popup instanceof GiftClickTipWindow);
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            assertEquals("Join the party", ((TextView) content.findViewById(R.id.tv_tip_desc)).getText().toString());

            content.findViewById(R.id.btn_tip_action).performClick();
            idle();
            AlertDialog2 confirm = (AlertDialog2) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            // Past the room builder's 600 ms throttle since the room was entered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            confirm.positiveButton.performClick();
            idle();
            assertFalse(popup.isShowing());
            JSONObject join = null;
            for (int i = 0; i < 60 && join == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                join = peer.poll(513, 49, 500);
            }
            assertEquals(333, join.getInt("cid"));
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
