/*
 * Opens a game room (240/340) against a local TCP server and pushes two 41298/4 banners that
 * differ only in is_filter. After each push it checks how many children the banner slot holds. The
 * banner with is_filter 1 must leave the slot empty after 20 passes. The banner with is_filter 0
 * must add exactly one child.
 */
package com.netease.cc.activity.channel.entertain.entroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Big-gift notify banners in a game room (41298/4): a banner the server marks as filtered is not
 * shown; another one is shown in the room's banner slot.
 */
@RunWith(RobolectricTestRunner.class)
public class EntGiftNotifyBannerControllerTest {

    @Test
    public void filteredBannerIsDroppedOtherIsShown() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(240, 340).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // Looked up once; the same ViewGroup is checked after both replies.
                ViewGroup slot = room.get().findViewById(R.id.layout_gift_notify_banner);

                server.reply(41298, 4, banner(1));
                // A fixed wait rather than a poll, because the expected result is that nothing
                // appears. Twenty passes is about one second of real time.
                idle(20);
                assertEquals(0, slot.getChildCount());

                server.reply(41298, 4, banner(0));
                // Waits until any child appears, for at most 100 passes. The assertion then
                // requires exactly one, so a second child would also fail it.
                for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
                    idle(1);
                }
                assertEquals(1, slot.getChildCount());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** A banner for a gift sent in room 900 / channel 901. */
    private static JSONObject banner(int filtered) throws Exception {
        // is_filter is the only value that varies. saleid, roomid and subcid are the same in both
        // banners, and roomid and subcid differ from the 240/340 the activity entered.
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("banner", new JSONObject()
                .put("saleid", 1001).put("roomid", 900).put("subcid", 901).put("is_filter", filtered)));
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
