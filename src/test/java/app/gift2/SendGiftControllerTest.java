/*
 * Calls sendGift on the room's SendGiftController with a callback that records which check stopped
 * the send, and reads the latest toast for the target check. The calls run first logged out, then
 * with TCP login set. The logged-in calls try a null gift first and then a real gift with nobody
 * on the mic. The finally block clears the login flag and leaves the room, since both are shared
 * state.
 */
package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending the selected gift in a room checks login first (a logged-out user is asked to log in,
 * whatever the gift), then the gift, then the target: with nobody on the mic nothing is sent and
 * the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftControllerTest {

    @Test
    public void loginThenGiftThenSpeakerAreChecked() {
        GiftRoomHost host = GiftRoomHost.enter();
        List<String> calls = new ArrayList<>();
        GiftSendCallback callback = new DefaultGiftSendCallback() {
            @Override
            public void onLoginRequired() {
                calls.add("login");
            }

            @Override
            public void onGiftNull() {
                calls.add("gift");
            }

            @Override
            public void onBeforeSend(boolean isMulti, GiftModel gift) {
                calls.add("send");
            }
        };
        GiftModel gift = new GiftModel();
        gift.SALE_ID = 1234;
        try {
            SendGiftController sender = RoomController.getController(SendGiftController.class);
            // Logged out with a null gift: login is checked first, so only login is recorded.
            assertFalse(sender.sendGift(null, 1, callback));

            UserConfig.setTcpLogin(true);
            // Once logged in, the same null gift now stops at the gift check.
            assertFalse(sender.sendGift(null, 1, callback));
            // A real gift with nobody on the mic returns false before onBeforeSend, so send never
            // appears in calls.
            assertFalse(sender.sendGift(gift, 1, callback));
            // Idling runs the main-looper work so the toast is in place before it is read.
            GiftRoomHost.idle();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_not_selected_speaker),
                    ShadowToast.getTextOfLatestToast());
            assertEquals("[login, gift]", calls.toString());
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }
}
