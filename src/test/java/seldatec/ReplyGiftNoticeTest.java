/*
 * Plays the server through LocalTcpServer. It sends the reply offer, lets the room handle it, then
 * sends a successful send result for the same saleid 100 and num 2, and waits for the answer
 * packet carrying the offer's key.
 */
package seldatec;

import static org.junit.Assert.assertEquals;

import app.ui.common.LocalTcpServer;

import com.netease.cc.gift.GiftRoomHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply-gift notice: the server's reply key for a gift (42828/1) is answered (42828/2) once
 * the user's send of that gift succeeds (41016/3, result 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyGiftNoticeTest {

    @Test
    public void successfulSendAnswersTheReplyKey() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            peer.reply(42828, 1, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("saleid", 100).put("num", 2).put("key", "k1")));
            // The sleep and idle let the offer arrive over the socket and be handled before the
            // send result is sent. That way the key is already held when the success comes in.
            Thread.sleep(300);
            GiftRoomHost.idle();
            peer.reply(41016, 3, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("saleid", 100).put("num", 2)));
            assertEquals("k1", peer.next(42828, 2).getString("key"));
        } finally {
            host.leave();
        }
    }
}
