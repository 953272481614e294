/*
 * Drives AudioSendGiftHelper and SendGiftController inside a room entered with GiftRoomHost.enter,
 * and reads each request the client writes back from a LocalTcpServer peer with peer.next and the
 * request's two ids. The room and the UserConfig TCP login flag are static state, so both are
 * undone in the finally block even when an assertion fails. Order matters: the security check is
 * started and given time before the first send, and each accepted send is followed by a peer.next
 * for its own ids.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.gift2.DefaultGiftSendCallback;
import app.gift2.SendGiftController;
import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import user.session.UserDataManager;

/**
 * Sending a gift directly to one user: the audio hall sends one gift to the chosen mic user
 * (41016/44, with the caller's extras) once the gift security check has run, and refuses a user id
 * that is not set; a playback gift goes to the given user (41016/34) but never to oneself.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSendGiftHelperTest {

    @Test
    public void oneGiftGoesToTheChosenUser() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        // Try-with-resources closes the peer connection whether the test passes or fails.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            AudioSendGiftHelper helper = new AudioSendGiftHelper();
            // The sleep and GiftRoomHost.idle give the security check time to finish, and run
            // anything it handed back, before any gift is sent.
            helper.startSecurityCheck();
            Thread.sleep(300);
            GiftRoomHost.idle();

            // A target uid of 0 counts as unset, so the call returns false; the next peer.next
            // therefore reads the request for 777.
            assertFalse(helper.sendGiftToHost(false, 0, "Nobody", 101, null));
            assertTrue(helper.sendGiftToHost(false, 777, "Anchor", 101, Collections.singletonMap("seat", 3)));
            // The request carries the sale id, a count of 1, a toids array holding only the chosen
            // uid, here [777], and the caller's map under "additional".
            JSONObject sent = peer.next(41016, 44);
            assertEquals(101, sent.getInt("saleid"));
            assertEquals(1, sent.getInt("num"));
            assertEquals("[777]", sent.getJSONArray("toids").toString());
            assertEquals(3, sent.getJSONObject("additional").getInt("seat"));

            GiftModel gift = new GiftModel();
            gift.SALE_ID = 202;
            SendGiftController sender = RoomController.getController(SendGiftController.class);
            // The target is the current user's own uid, so the send is refused and a toast is
            // shown instead of a request.
            assertFalse(sender.sendGiftToUser(gift, 1, "v1", 5, UserDataManager.getUid(), "Me",
                    new DefaultGiftSendCallback()));
            // Idling runs the posted toast before ShadowToast reads it.
            GiftRoomHost.idle();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_can_not_send_gift_to_self),
                    ShadowToast.getTextOfLatestToast());
            // A playback gift to another uid goes out as 41016/34, with a single toid field in
            // place of a toids array.
            assertTrue(sender.sendGiftToUser(gift, 2, "v1", 5, 888, "Player", new DefaultGiftSendCallback()));
            sent = peer.next(41016, 34);
            assertEquals(202, sent.getInt("saleid"));
            assertEquals(2, sent.getInt("num"));
            assertEquals(888, sent.getInt("toid"));
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }
}
