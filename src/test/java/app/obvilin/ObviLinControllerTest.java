package app.obvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.selradex.rocket.box.ObviLinView;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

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
 * reply's reward is shown in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ObviLinControllerTest {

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
}
