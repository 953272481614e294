package com.netease.cc.gift.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.common.LocalTcpServer;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41586Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.redpacket.model.RedPacketModel;

import event.ItemEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Room red packets: when the room starts it asks for the red-packet activity (41586/101); an
 * enabled activity then asks for the packets (41586/103); a new packet from another room (102)
 * becomes the room's first packet until its countdown ends, and a removal (108) drops it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketControllerTest {

    @Test
    public void activityPacketsCountdownAndRemoval() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().post(new ItemEvent(host));
            GiftRoomHost.idle();
            assertNotNull(peer.next(41586, 101));

            receive(101, new JSONObject().put("ready", 1));
            assertNotNull(peer.next(41586, 103));

            receive(102, packet(77, 30));
            assertEquals(77, firstPacketId(true));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(0, firstPacketId(false));

            receive(102, packet(78, 60));
            assertEquals(78, firstPacketId(true));
            receive(108, new JSONObject().put("redpacket_id", 78));
            assertEquals(0, firstPacketId(false));
        } finally {
            host.leave();
        }
    }

    private static JSONObject packet(int id, int countDown) throws Exception {
        return new JSONObject().put("redpacket_id", id).put("player_nick", "sender").put("room_id", 9001)
                .put("subcid", 9002).put("count_down_time", countDown).put("times", 1).put("type", 1);
    }

    /** Posts the message as TCPClient does (sid, cid, data) from a reader thread, then runs the main looper. */
    private static void receive(int cid, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41586Event(41586, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first packet's id (0 for none) once it is there or gone as expected: packets are parsed
     * on a worker thread and added on the main thread.
     */
    private static int firstPacketId(boolean present) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RedPacketModel first = RedPacketManager.getInstance().getFirstPacket();
            if ((first != null) == present) {
                return first == null ? 0 : first.id;
            }
            Thread.sleep(20);
        }
        return -1;
    }
}
