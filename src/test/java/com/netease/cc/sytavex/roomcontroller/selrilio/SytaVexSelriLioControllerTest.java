package com.netease.cc.sytavex.roomcontroller.selrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.sytavex.SytaVexRoomHost;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sytavex.SytaVexRoomStatus;

/**
 * Send gifts to team-audio seats: once the room is up its gift controller asks for the room's gift
 * snapshot (60/40); a gift that the gift panel sends to chosen seats (41016/44) carries the seats
 * and the latest snapshot with the room's mode, and a snapshot pushed with an older time does not
 * replace it.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexSelriLioControllerTest {

    @Test
    public void seatGiftCarriesLatestSnapshot() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "squad").put("mode", 3).put("ui_seat_num", 9));
            try {
                assertNotNull(peer.next(60, 40));
                peer.reply(60, 40, new JSONObject().put("result", 0).put("data", new JSONObject().put("time", 5).put("pool", "a")));
                SytaVexRoomHost.await(() -> SytaVexSelriLioController.findController() != null);
                SytaVexRoomStatus teamAudio = ServiceRegistry.getService(SytaVexRoomStatus.class);

                JSONObject gift = send(peer, teamAudio);
                assertEquals(3001, gift.getInt("saleid"));
                assertEquals(2, gift.getInt("num"));
                assertEquals(11, gift.getJSONArray("toids").getInt(0));
                JSONObject snapshot = gift.getJSONObject("hall_snapshot");
                assertEquals("a", snapshot.getString("pool"));
                assertEquals(3, snapshot.getInt("mode"));
                assertEquals(11, snapshot.getInt("type"));

                peer.reply(60, 32816, new JSONObject().put("result", 0).put("data", new JSONObject().put("time", 3).put("pool", "old")));
                assertEquals("a", send(peer, teamAudio).getJSONObject("hall_snapshot").getString("pool"));
                peer.reply(60, 32816, new JSONObject().put("result", 0).put("data", new JSONObject().put("time", 7).put("pool", "new")));
                assertEquals("new", send(peer, teamAudio).getJSONObject("hall_snapshot").getString("pool"));
            } finally {
                UserConfig.setTcpLogin(false);
                room.leave();
            }
        }
    }

    /** Sends 2 of gift 3001 to seat user 11 as the gift panel does in a team-audio room. */
    private static JSONObject send(LocalTcpServer peer, SytaVexRoomStatus teamAudio) throws Exception {
        // Lets the snapshot replies sent before reach the room (TCPClient's reader, then the main thread).
        long end = System.currentTimeMillis() + 500;
        SytaVexRoomHost.await(() -> System.currentTimeMillis() > end);
        teamAudio.reportClick(3001, 2, new JSONArray().put(11), new JSONArray().put("Ann"), null);
        return peer.next(41016, 44);
    }
}
