package beldalin;

import static org.junit.Assert.assertEquals;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room mic queue: a 517/0x11 queue reply for the current room fills the room's queue and
 * publishes events 1, 2 and 3 (2 and 3 only on the first load or a new top speaker); a reply for
 * another room is dropped; a pushed mode change (517/0xC004) for this channel clears the queue and
 * publishes event 7. A speaker with an empty uid does not cost the rest of the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldaLinManagerTest {

    public static class Collector {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(GameRoomEvent event) {
            types.add(event.type);
        }
    }

    private final Collector collector = new Collector();

    @Before
    public void setUp() {
        ChannelDataController.getInstance().setRoomId(100);
        ChannelDataController.getInstance().setChannelId(200);
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        ChannelDataController.getInstance().setRoomId(0);
        ChannelDataController.getInstance().setChannelId(0);
    }

    /** Posts off the main thread with TCPClient's argument order (sid, cid, data). */
    private static void receive(int cid, JSONObject reply) throws Exception {
        JsonData json = JsonData.obtain(reply.put("result", 0));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID517Event(517, cid, json)));
        reader.start();
        reader.join();
    }

    private static JSONObject queue(int roomId, String... uids) throws Exception {
        JSONArray mic = new JSONArray();
        for (String uid : uids) {
            mic.put(new JSONObject().put("uid", uid).put("nick", "n" + uid));
        }
        return new JSONObject().put("room_id", roomId).put("subcid", 200).put("mic", mic);
    }

    @Test
    public void queueRepliesFillTheQueueAndModeChangesClearIt() throws Exception {
        BeldaLinManager manager = ChannelDataController.getInstance().getSessionManager();
        // A fresh room: normal queue mode, and the queue reloads as after entering a room.
        receive(0xC004, new JSONObject().put("cid", 200).put("mode", 3));
        manager.onEvent(new EnterRoomEvent(true));
        collector.types.clear();

        receive(0x11, queue(100, "11", "12"));
        assertEquals("11", manager.getTopUid());
        assertEquals(2, manager.getSpeakers().size());
        assertEquals(Arrays.asList(1, 2, 3), collector.types);

        collector.types.clear();
        receive(0x11, queue(100, "11"));
        assertEquals(Arrays.asList(1), collector.types);
        receive(0x11, queue(100, "12"));
        assertEquals("12", manager.getTopUid());
        assertEquals(Arrays.asList(1, 1, 2), collector.types);

        collector.types.clear();
        receive(0x11, queue(999, "13"));
        assertEquals("12", manager.getTopUid());
        assertEquals(0, collector.types.size());

        receive(0xC004, new JSONObject().put("cid", 200).put("mode", 1));
        assertEquals("0", manager.getTopUid());
        assertEquals(Arrays.asList(7), collector.types);
    }

    @Test
    public void speakerWithEmptyUidStaysInTheQueue() throws Exception {
        BeldaLinManager manager = ChannelDataController.getInstance().getSessionManager();
        receive(0xC004, new JSONObject().put("cid", 200).put("mode", 3));

        receive(0x11, queue(100, "11", ""));
        assertEquals("11", manager.getTopUid());
        assertEquals(2, manager.getSpeakers().size());
    }
}
