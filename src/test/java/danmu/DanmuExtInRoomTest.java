package danmu;

import static org.junit.Assert.assertEquals;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.tcpclient.ChannelTcpSender;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The danmu_ext pushed (42371/1) once the room is entered, before the user has chatted, goes out
 * with the user's chat lines (515/7, in their extra "99").
 */
@RunWith(RobolectricTestRunner.class)
public class DanmuExtInRoomTest {

    @Test
    public void chatLinesCarryTheDanmuExtPushedBeforeThem() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            server.reply(42371, 1, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("danmu_ext", new JSONObject().put("color", "#ff0000"))));
            // The user chats until the push has been taken in (it is read on TCPClient's threads).
            JSONObject extra = new JSONObject();
            for (long end = System.currentTimeMillis() + 10000; !extra.has("danmu_ext") && System.currentTimeMillis() < end; ) {
                JoinedRoom.idle();
                ChannelTcpSender.getInstance().sendChatText("hi");
                extra = new JSONObject(server.next(515, 7).getString("99"));
            }
            assertEquals("#ff0000", extra.getJSONObject("danmu_ext").getString("color"));
        }
    }
}
