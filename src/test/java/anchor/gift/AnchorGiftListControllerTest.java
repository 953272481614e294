package anchor.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.LocalTcpServer;

import event.StateEvent;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Anchor-exclusive gifts in the gift panel: the list reply (41220/16006) fills the categories the
 * panel asks about and tells the panel once per change; when the room closes with no anchor on the
 * mic the list is emptied and the panel told again. In a team-audio room entered from a link, with an
 * anchor on the mic and a live game, the list is asked for when the room pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorGiftListControllerTest {

    private final BlockingQueue<AnchorGiftEvent> told = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(AnchorGiftEvent event) {
        told.add(event);
    }

    private static void reply(JSONObject category) throws Exception {
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41220Event(41220, 16006,
                JsonData.obtain(jsonOf(category)))));
        reader.start();
        reader.join();
    }

    private static JSONObject jsonOf(JSONObject category) {
        try {
            return new JSONObject().put("result", 0).put("data", new JSONObject().put("category", category));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void listReplyFillsCategoriesAndClosingWithoutAnchorEmptiesThem() throws Exception {
        GiftRoomHost room = GiftRoomHost.enter();
        EventBus.getDefault().register(this);
        try {
            AnchorGiftListController gifts = RoomController.getController(AnchorGiftListController.class);
            assertNotNull(gifts);
            JSONObject category = new JSONObject().put("exclusive", new JSONArray().put(11).put(0).put(12));
            reply(category);
            AnchorGiftEvent event = told.poll(5, TimeUnit.SECONDS);
            assertNotNull(event);
            assertTrue(event.categorized);
            assertEquals(Arrays.asList(11, 12), gifts.getGiftIds("exclusive"));
            assertTrue(gifts.containsGift(12));
            assertFalse(gifts.containsGift(0));

            // The same list again tells the panel nothing.
            reply(category);
            assertNull(told.poll(300, TimeUnit.MILLISECONDS));

            EventBus.getDefault().post(new StateEvent(room));
            GiftRoomHost.idle();
            event = told.poll(5, TimeUnit.SECONDS);
            assertNotNull(event);
            assertTrue(event.categories.isEmpty());
            assertFalse(gifts.containsGift(11));
        } finally {
            EventBus.getDefault().unregister(this);
            room.leave();
        }
    }

    @Test
    public void roomWithAnAnchorOnTheMicAsksForTheAnchorsGifts() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 11)) {
            // The mic queue (517/17) puts the anchor on the mic; the room's live game (517/32821).
            server.reply(517, 17, new JSONObject().put("result", 0).put("room_id", 100).put("subcid", 200)
                    .put("mic", new JSONArray().put(new JSONObject().put("uid", "55"))));
            server.reply(517, 32821, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("cid", 200).put("live_gametype", 1001).put("consume_gametype", 1001)));
            ChannelDataController room = ChannelDataController.getInstance();
            for (int i = 0; i < 100 && !("55".equals(room.getSessionManager().getAnchorUid())
                    && room.getRoomStateMachine().getLiveGameType() == 1001); i++) {
                JoinedRoom.idle();
            }
            joined.room.pause();
            assertEquals("55", JoinedRoom.next(server, 41220, 16006).getString("anchor_uid"));
            joined.room.resume();
        }
    }
}
