package com.netease.cc.tcpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.ui.common.LocalTcpServer;

import com.netease.cc.roomdata.ChannelDataController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Room chat over TCP: a chat line goes out as 515/7 with its text and the sender's style fields;
 * a chat with extras copies only the numbered fields over them and merges the message extras into
 * field 99.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTcpSenderTest {

    @Test
    public void chatLinesCarryTextAndNumberedExtras() throws Exception {
        ChannelTcpSender sender = ChannelTcpSender.getInstance();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            sender.sendChatText("hello room");
            JSONObject chat = peer.next(515, 7);
            assertEquals("hello room", chat.getString("4"));
            assertEquals("0", chat.getString("40"));
            assertEquals("72", chat.getString("17"));

            sender.sendChatWithExtra(new JSONObject().put("4", "hi").put("tag", "x"),
                    new JSONObject().put("gift", 7), false, true);
            JSONObject extra = peer.next(515, 7);
            assertEquals("hi", extra.getString("4"));
            assertFalse(extra.has("tag"));
            assertEquals("1", extra.getString("40"));
            assertEquals(7, new JSONObject(extra.getString("99")).getInt("gift"));
        }
    }

    /**
     * The room's voice: the audio node's ticket (530/6) logs the voice engine into its session,
     * which then asks for the room channel's audio streams (551/1, multipk).
     */
    @Test
    public void voiceTicketLogsTheEngineIntoTheRoomsAudio() throws Exception {
        ChannelTcpSender sender = ChannelTcpSender.getInstance();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            sender.fetchAudioNode();
            assertEquals("audionode", peer.next(530, 6).getString("nodetype"));
            peer.reply(530, 6, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("eid", 7).put("ticket", "t-1")));
            JSONObject streams = peer.next(551, 1);
            assertEquals("multipk", streams.getString("source"));
            assertEquals(ChannelDataController.getInstance().getChannelId(), streams.getInt("cid"));
        }
    }
}
