/*
 * Covers two paths. The first test enters a room host, posts send results on EventBus as if they
 * were read from TCP, and checks them through a collected success event and the latest toast. The
 * second test needs no host: the local TCP peer pushes a real-name state, and the test builds and
 * sends a gift request itself, then checks that the request carries that state.
 */
package com.netease.cc.gift.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.gift.GiftRealNameViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.library.businessutil.GiftTcpBuilder;

import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Send-gift results (41016 cid 3/34/44) in a room: a success posts RoomSendGiftSucceedEvent with the
 * gift id, a known error code shows its own toast, 1015-1017 show the server's reason, and an
 * unknown code without any text shows the local error text with the code. The real-name state that
 * the server pushes (41253/0x3003) goes with the next gift.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftControllerTest {

    /**
     * Records every RoomSendGiftSucceedEvent while registered. The first test registers it and
     * unregisters it in finally, so no later event reaches it.
     */
    public static class Collector {
        final List<RoomSendGiftSucceedEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(RoomSendGiftSucceedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void resultsBecomeSucceedEventOrToasts() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            // Result 0 on cid 3 is a success. It yields exactly one event, of type 1, whose giftId
            // is the reply's saleid, 1234.
            receive(3, 0, "", new JSONObject().put("saleid", 1234).put("num", 2));
            assertEquals(1, collector.events.size());
            assertEquals(1, collector.events.get(0).type);
            assertEquals(1234, collector.events.get(0).giftId);

            receive(3, 1002, "", new JSONObject());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_gift_error_1002),
                    ShadowToast.getTextOfLatestToast());

            receive(44, 1015, "slow down", new JSONObject());
            assertEquals("slow down", ShadowToast.getTextOfLatestToast());

            // The code 9876 has no string of its own and the reason is empty, so the toast is
            // error_gift formatted with the code.
            receive(34, 9876, "", new JSONObject());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_gift, 9876),
                    ShadowToast.getTextOfLatestToast());

            // Other cids are not send results.
            receive(5, 1002, "", new JSONObject());
            // Neither check moves: the event count stays 1 and the latest toast is still the 9876
            // one, which shows cid 5 was not treated as a send result.
            assertEquals(1, collector.events.size());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_gift, 9876),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            EventBus.getDefault().unregister(collector);
            host.leave();
        }
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from a reader thread, then runs the main looper. */
    private static void receive(int cid, int result, String reason, JSONObject data) throws Exception {
        // Wraps result, reason and data in the same envelope a TCP reply carries.
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("reason", reason).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41016Event(41016, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedRealNameGoesWithTheNextGift() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            peer.reply(41253, 0x3003, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("status", 1).put("adult", 1)));
            // Waits for up to 250 polls of 20 ms, about 5 s, until the stored real-name info's
            // string form contains "adult". String.valueOf turns a null info into "null", so the
            // loop simply keeps waiting.
            for (int i = 0; i < 250 && !String.valueOf(GiftRealNameViewModel.getInstance().getRealNameInfo()).contains("adult"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Sends a 41016/3 request for sale id 5, count 1, to uid 777; the real-name object is
            // read from that request.
            new GiftTcpBuilder().saleId(5).num(1).toId(777).addCommonParams().send2();
            JSONObject realName = peer.next(41016, 3).getJSONObject("realname");
            assertEquals(1, realName.getInt("status"));
            assertEquals(1, realName.getInt("adult"));
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }
}
