/*
 * Drives the role gift-effect logic through events on the default EventBus and counts the 41862/3
 * requests that a local server receives. Each event is posted from its own thread, the way reads
 * from the TCP link are delivered, and post joins that thread so events arrive in call order. The
 * state event lists the room's own live game type, so the effect counts as listed for this room.
 */
package app.gift.roleeffect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import app.ui.common.LocalTcpServer;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41862Event;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.roomdata.ChannelDataController;

import event.ItemEvent;
import message.holder.TypedMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's role gift effect: a type-2 message asks for it (41862/3) only once the effect state
 * lists the room's game type, and only once until the next login, which asks again at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectPresenterTest {

    @Test
    public void requestsOncePerLoginForListedGameTypes() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            GiftRoomHost host = GiftRoomHost.enter();
            try {
                EventBus.getDefault().post(new ItemEvent(host));
                GiftRoomHost.idle();
                // Sent before the state lists the game type, so it must not cause a request.
                post(TypedMessage.ofType(2));

                int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
                JSONObject state = new JSONObject().put("gametypes", new JSONArray().put(gameType));
                post(new SID41862Event(41862, 11, JsonData.obtain(new JSONObject().put("result", 0).put("data", state))));
                // Two type-2 messages arrive after the listing; only the first may ask, giving the
                // first request.
                post(TypedMessage.ofType(2));
                post(TypedMessage.ofType(2));
                // Login lifts the once-only guard and asks straight away, giving the second
                // request.
                EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));

                assertNotNull(peer.next(41862, 3));
                assertNotNull(peer.next(41862, 3));
                // No third request within 3 s shows that the second type-2 message was ignored.
                assertNull(peer.poll(41862, 3, 3000));
            } finally {
                host.leave();
            }
        }
    }

    /** Posts the event as TCPClient does, from a reader thread. */
    private static void post(Object event) throws Exception {
        // Joining makes the post complete before the caller continues, so delivery order matches
        // call order.
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
    }
}
