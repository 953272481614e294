/*
 * Two flows share awaitPacket and awaitTipText. Both helpers mix real sleeps with idling the
 * paused main looper, because requests and replies pass through the LocalTcpServer while popups
 * and timers run on the main looper. Each test posts a GalteDexEvent with animateEnd set, waits
 * for the 41220/18001 request, then replies with tips built by tip(). The first test adds a
 * btn_share button to the room container beforehand. The second enters an audio hall with
 * JoinedRoom and AudioHall instead of a PlayRoomHost, and try-with-resources closes both the hall
 * and the server.
 */
package com.netease.cc.selradex.bottomtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.game.model.GalteDexEvent;
import com.netease.cc.solnenia.AudioHall;

import java.time.Duration;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entrance tips: once the room's play entrances have animated in, the tip config is asked for
 * (41220/18001); of the tips in the reply only Android ones for this app version or older are
 * queued. The first shows over its bottom-bar button and is reported (41220/18003), and when its
 * time is up the next queued tip shows. In an audio hall entered from a link, a gift tip shows over
 * the chat bar's gift button.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomPopupWindowControllerTest {

    /**
     * Each tip targets the share module with show_time 2; callers vary the bubble id, message,
     * single OS and version, and the gift test overwrites module_id.
     */
    private static JSONObject tip(String bubble, String msg, String os, String version) throws Exception {
        return new JSONObject().put("module_id", "room_bottom_share_tip").put("bubble_id", bubble)
                .put("msg", msg).put("os_type_list", new JSONArray().put(os)).put("version", version)
                .put("show_time", 2);
    }

    /**
     * Runs up to 120 rounds of 500 ms looper time plus a 500 ms poll, about a minute of wall time
     * at most; returns null if the packet never came.
     */
    private static JSONObject awaitPacket(LocalTcpServer server, int sid, int cid) throws Exception {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = server.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    private static String awaitTipText(String text) throws InterruptedException {
        String shown = null;
        // Stops once the wanted text is showing, or after 300 rounds; it returns the last text
        // seen, which may be another tip or null, so a failed assertEquals shows what was actually
        // on screen.
        for (int i = 0; i < 300 && !text.equals(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                // Reads the R.id.text view of the latest popup, only while that popup is showing.
                shown = ((TextView) popup.getContentView().findViewById(com.netease.cc.R.id.text)).getText().toString();
            }
        }
        return shown;
    }

    @Test
    public void tipsOfTheConfigShowInTurnOverTheirButton() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The room's bottom bar holds the share button the tip points at.
            Button share = new Button(room.getActivity());
            share.setId(com.netease.cc.R.id.btn_share);
            room.getContainerView().addView(share);

            GalteDexEvent entrancesShown = new GalteDexEvent();
            entrancesShown.animateEnd = true;
            EventBus.getDefault().post(entrancesShown);
            // The config request must carry os_type android.
            JSONObject ask = awaitPacket(server, 41220, 18001);
            assertNotNull(ask);
            assertEquals("android", ask.getString("os_type"));

            // Of these tips, b1 (iOS) and b2 (version 9.0.0) must never show, while b3 (0.9.0) and
            // then b4 (1) must show in that order.
            JSONArray tips = new JSONArray().put(tip("b1", "For iOS", "ios", "0.9.0"))
                    .put(tip("b2", "For a newer app", "android", "9.0.0"))
                    .put(tip("b3", "Share with friends", "android", "0.9.0"))
                    .put(tip("b4", "Share again", "android", "1"));
            server.reply(41220, 18001, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("info_list", tips)));
            assertEquals("Share with friends", awaitTipText("Share with friends"));
            // Each shown tip must be reported with its bubble id in a 41220/18003 packet.
            assertEquals("b3", awaitPacket(server, 41220, 18003).getString("bubble_id"));

            assertEquals("Share again", awaitTipText("Share again"));
            assertEquals("b4", awaitPacket(server, 41220, 18003).getString("bubble_id"));
            // No third report may follow, since b1 and b2 were never shown.
            assertTrue(server.poll(41220, 18003, 500) == null);
        } finally {
            room.leave();
        }
    }

    @Test
    public void giftTipShowsOverTheHallsGiftButton() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom hall = JoinedRoom.enter(server, 7)) {
            // Answers the hall's setup requests with 777 before the tips are triggered.
            AudioHall.answer(server, 777);
            GalteDexEvent entrancesShown = new GalteDexEvent();
            entrancesShown.animateEnd = true;
            EventBus.getDefault().post(entrancesShown);
            assertNotNull(awaitPacket(server, 41220, 18001));
            server.reply(41220, 18001, new JSONObject().put("result", 0).put("data", new JSONObject().put("info_list",
                    new JSONArray().put(tip("g1", "Send a gift", "android", "0.9.0").put("module_id", "room_bottom_gift_tip")))));
            assertEquals("Send a gift", awaitTipText("Send a gift"));
        }
    }
}
