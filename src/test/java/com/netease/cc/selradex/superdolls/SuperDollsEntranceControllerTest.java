/*
 * Registers the test itself on the default EventBus so that onEvent records the remaining seconds
 * of every entrance refresh carrying a SuperDollsEntranceModel. It then builds the taowa entrance
 * through the room's item controller and pushes a failed and then a successful state reply, both
 * built by reply. After three seconds of fake time the queue is polled in order, so each poll
 * matches one refresh in sequence. Registration comes before the entrance exists, and it is undone
 * in finally along with leaving the room.
 */
package com.netease.cc.selradex.superdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID42022Event;
import com.netease.cc.roomdata.channel.RoomAppModel;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import selradex.inject.GalteDexItemController;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The super dolls countdown entrance: the "taowa" web play asks for its state (42022/1); a reply in
 * the countdown stage shows the entrance and counts the seconds down once a second, refreshing the
 * entrance each time; a failed reply changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperDollsEntranceControllerTest {

    /**
     * Filled on the main thread by onEvent and drained with poll, which returns null at once when
     * the queue is empty. A missing refresh therefore fails the next assertEquals instead of
     * hanging.
     */
    private final BlockingQueue<Integer> refreshed = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(RoomAppDataRcvEvent event) {
        // Refreshes with another event id or another model type are skipped, so only this play's
        // countdown lands in the queue.
        if (event.eventId == RoomAppDataRcvEvent.EVENT_REFRESH_ONE_ENTRANCE && event.data instanceof SuperDollsEntranceModel) {
            refreshed.add(((SuperDollsEntranceModel) event.data).remaining_sec);
        }
    }

    /**
     * Wraps result and data in the result/data envelope of a 42022/1 answer, so PlayRoomHost.push
     * can hand it straight to the room's handlers.
     */
    private static SID42022Event reply(int result, JSONObject data) throws Exception {
        return new SID42022Event(42022, 1, JsonData.obtain(new JSONObject().put("result", result).put("data", data)));
    }

    @Test
    public void countdownStageShowsTheEntranceAndCountsDown() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        EventBus.getDefault().register(this);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            RoomAppModel play = new RoomAppModel(new JSONObject().put("type", "2")
                    .put("play_id", "taowa").put("link", "https://fe.service.example/taowa"));
            Object entrance = RoomController.getController(GalteDexItemController.class)
                    .getOrCreateEntranceController(play, false);
            assertTrue(entrance instanceof SuperDollsEntranceController);
            // The request is read from the server right after the entrance is created, which
            // confirms the ask went out before any reply is pushed.
            assertNotNull(server.next(42022, 1));
            SuperDollsEntranceModel model = (SuperDollsEntranceModel) ((SuperDollsEntranceController) entrance).entranceModel;

            // A non-zero result: show_entrance stays false and nothing is refreshed, even though
            // the data asks for the entrance to show.
            PlayRoomHost.push(reply(1, new JSONObject().put("show_entrance", true).put("stage", 1).put("remaining_sec", 3)));
            assertFalse(model.show_entrance);
            assertTrue(refreshed.isEmpty());

            PlayRoomHost.push(reply(0, new JSONObject().put("show_entrance", true).put("stage", 1).put("remaining_sec", 3)));
            assertTrue(model.show_entrance);
            assertEquals(1, model.stage);
            // Three seconds of fake time run the one-second countdown from 3 to 0. That gives five
            // refreshes in all: 3 from the reply, 3 again as counting starts, then 2, 1 and 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The reply, the start of the countdown, then one refresh a second down to 0.
            assertEquals(Integer.valueOf(3), refreshed.poll());
            assertEquals(Integer.valueOf(3), refreshed.poll());
            assertEquals(Integer.valueOf(2), refreshed.poll());
            assertEquals(Integer.valueOf(1), refreshed.poll());
            assertEquals(Integer.valueOf(0), refreshed.poll());
            assertEquals(0, model.remaining_sec);
            // Nothing more was posted, so the countdown stops at 0 instead of going below it.
            assertSame(null, refreshed.poll());
        } finally {
            EventBus.getDefault().unregister(this);
            room.leave();
        }
    }
}
