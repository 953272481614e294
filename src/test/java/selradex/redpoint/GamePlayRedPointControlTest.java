/*
 * Enters a play room, connects a local server and posts an ItemEvent for the room to start the
 * control. Replies go in through PlayRoomHost.push as SID42198Event objects: cid 1 carries a full
 * active_list, and cid 3 carries a single red point. Counts are read back as strings through
 * getRedNumText, and the click report is read from the server.
 */
package selradex.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42198Event;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ItemEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Play entrance red points: once the room is in, the red-point list is asked for (42198/1); the
 * list sets each play's count, a single push adds to a play's count, and a later list drops the
 * plays it no longer names. A click on a red point is reported (42198/2).
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayRedPointControlTest {

    private static SID42198Event push(int cid, JSONObject data) throws Exception {
        return new SID42198Event(42198, cid, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    private static JSONObject redPoint(String id, int num) throws Exception {
        return new JSONObject().put("active_id", id).put("red_num", num);
    }

    @Test
    public void listSetsCountsPushesAddAndClicksAreReported() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            GamePlayRedPointControl redPoints = RoomController.getController(GamePlayRedPointControl.class);
            // Posting the item event and idling the room is what leads to the 42198/1 request
            // checked next.
            EventBus.getDefault().post(new ItemEvent(room));
            PlayRoomHost.idle();
            assertNotNull(server.next(42198, 1));

            PlayRoomHost.push(push(1, new JSONObject()
                    .put("active_list", new JSONArray().put(redPoint("xunbao", 2)).put(redPoint("taowa", 1)))));
            assertEquals("2", redPoints.getRedNumText("xunbao"));
            assertEquals("1", redPoints.getRedNumText("taowa"));

            // A cid 3 push adds to the current count, so xunbao goes from 2 to 2 + 3 = 5.
            PlayRoomHost.push(push(3, redPoint("xunbao", 3)));
            assertEquals("5", redPoints.getRedNumText("xunbao"));

            // The new list names only taowa. xunbao, no longer named, drops to "0". taowa is set
            // to 4, not raised to 1 + 4.
            PlayRoomHost.push(push(1, new JSONObject().put("active_list", new JSONArray().put(redPoint("taowa", 4)))));
            assertEquals("0", redPoints.getRedNumText("xunbao"));
            assertEquals("4", redPoints.getRedNumText("taowa"));

            // The click goes out as 42198/2 carrying the same active_id.
            redPoints.sendRedPointClicked("taowa");
            assertEquals("taowa", server.next(42198, 2).getString("active_id"));
        } finally {
            room.leave();
        }
    }
}
