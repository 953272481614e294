/*
 * Enters a play room, creates the entrance for a "jifenhappypig" web play through
 * GalteDexItemController, and answers its access-status request twice over a LocalTcpServer. Each
 * reply should produce an EventBus refresh event for that one entrance. The event is caught by
 * this test's subscriber and queued, so the test thread can wait on it with a timeout and then
 * read the entrance's model.
 */
package app.talrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.talrito.TalriToEntranceModel;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import selradex.inject.GalteDexItemController;


import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The happy pig web entrance: when the room's play list holds the "jifenhappypig" web play, its
 * entrance asks the server for the access status (42225/19) and refreshes the entrance with each
 * reply, closed with the wait time or open.
 */
@RunWith(RobolectricTestRunner.class)
public class TalriToWebEntranceTest {

    /**
     * Filled by the EventBus subscriber and drained by the test thread, so a blocking queue with
     * poll timeouts carries the events between the two.
     */
    private final BlockingQueue<RoomAppDataRcvEvent> refreshed = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(RoomAppDataRcvEvent event) {
        // Only refresh-one-entrance events are kept; other room-app events would fill the queue
        // with events the test does not check.
        if (event.eventId == RoomAppDataRcvEvent.EVENT_REFRESH_ONE_ENTRANCE) {
            refreshed.add(event);
        }
    }

    @Test
    public void entranceShowsTheAccessStatusTheServerSends() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        // Registered before the entrance is created, so the refresh that follows the first reply
        // cannot be missed.
        EventBus.getDefault().register(this);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            RoomAppModel play = new RoomAppModel(new JSONObject().put("type", "2")
                    .put("play_id", "jifenhappypig").put("link", "https://fe.service.example/happypig"));
            GalteDexItemController entrances = RoomController.getController(GalteDexItemController.class);
            Object entrance = entrances.getOrCreateEntranceController(play, false);
            assertTrue(entrance instanceof TalriToWebEntrance);
            // Creating the entrance sends the 42225/19 status request at once, and it carries the
            // user's uid.
            assertTrue(server.next(42225, 19).has("uid"));

            server.reply(42225, 19, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("access_status", 0).put("next_access_time", 0)));
            RoomAppDataRcvEvent closed = refreshed.poll(5, TimeUnit.SECONDS);
            assertNotNull(closed);
            TalriToEntranceModel model = (TalriToEntranceModel) ((TalriToWebEntrance) entrance).entranceModel;
            // The event carries the entrance's own model object, so the second reply below can be
            // checked through this same reference.
            assertSame(model, closed.data);
            assertEquals(0, model.accessStatus);

            // A second reply with access_status 1 and next_access_time 30 must update the same
            // model in place: status 1 and wait time 30.
            server.reply(42225, 19, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("access_status", 1).put("next_access_time", 30)));
            assertNotNull(refreshed.poll(5, TimeUnit.SECONDS));
            assertEquals(1, model.accessStatus);
            assertEquals(30, model.accessTime);
        } finally {
            // Unregistered in finally, so later tests posting on the default EventBus do not reach
            // this instance.
            EventBus.getDefault().unregister(this);
            room.leave();
        }
    }
}
