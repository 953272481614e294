package app.obvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.selradex.rocket.box.ObviLinView;

import app.event5.PriorityEvent;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Rocket gift boxes in a room: the box list (41382/100) puts a rocket box into the box park; a
 * signed-in tap on an open box asks the server for its reward (41382/101 with the box id) and the
 * reply's reward is shown in a toast. A box still counting down ticks once a second and, when it
 * opens, asks once for the head of the box park.
 */
@RunWith(RobolectricTestRunner.class)
public class ObviLinControllerTest {

    private int headRequests;

    @Subscribe
    public void onEvent(PriorityEvent event) {
        if (event.priority == Priority.ROCKET_BOX) {
            headRequests++;
        }
    }

    @Test
    public void openBoxIsGrabbedAndTheRewardShown() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            JSONObject box = new JSONObject().put("itemid", "R1").put("saleid", "0").put("countdown", 0)
                    .put("duration", 60).put("desc", "rocket").put("nick", "boss");
            JSONObject list = new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("list", new JSONArray().put(box)));
            PlayRoomHost.push(new SID41382Event(41382, 100, JsonData.obtain(list)));

            ObviLinView view = room.find(ObviLinView.class);
            assertNotNull(view);
            assertTrue(view.isAvailable());
            view.performClick();
            assertEquals("R1", server.next(41382, 101).getString("itemid"));

            JSONObject reward = new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("result", 0).put("itemid", "R1").put("nick", "boss").put("name", "Rose").put("num", 3));
            PlayRoomHost.push(new SID41382Event(41382, 101, JsonData.obtain(reward)));
            TextView toast = (TextView) ShadowToast.getLatestToast().getView();
            assertEquals("恭喜您，抢到了boss派送的3Rose", toast.getText().toString());
        } finally {
            UserConfig.setTcpLogin(false);
            room.leave();
        }
    }

    @Test
    public void boxListedTwiceOpensOnce() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        EventBus.getDefault().register(this);
        try {
            JSONObject box = new JSONObject().put("itemid", "R2").put("saleid", "0").put("countdown", 1)
                    .put("duration", 60).put("desc", "rocket").put("nick", "boss");
            JSONObject list = new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("list", new JSONArray().put(box)));
            PlayRoomHost.push(new SID41382Event(41382, 100, JsonData.obtain(list)));
            PlayRoomHost.push(new SID41382Event(41382, 100, JsonData.obtain(list)));
            assertFalse(room.find(ObviLinView.class).isAvailable());

            // The countdown runs on the wall clock, so real time passes along with the test clock.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(room.find(ObviLinView.class).isAvailable());
            assertEquals(1, headRequests);
        } finally {
            EventBus.getDefault().unregister(this);
            room.leave();
        }
    }
}
