package app.bless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The bless danmu banner in a game room entered from a link: a bless message (42379/0x8002)
 * slides in a banner naming its sender, and a second one waits until that banner has slid out
 * (7 s). The test paces the frames (Choreographer paused): unpaced, Robolectric runs each frame at
 * once and moves its clock on by a frame, so both banners run to their end within one idle.
 */
@RunWith(RobolectricTestRunner.class)
public class BlessDanmuControllerTest {

    @Test
    public void secondBannerWaitsForTheFirst() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            ShadowChoreographer.setPaused(true);
            for (String nick : new String[] {"Ann", "Bob"}) {
                server.reply(42379, 0x8002, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("roomid", 555).put("cid", 666).put("fromnick", nick)
                        .put("desc_color", "ffffff").put("jump_link_color", "ffcc00")));
            }
            TextView text = null;
            for (int i = 0; i < 200 && (text == null || !text.isShown()); i++) {
                JoinedRoom.idle();
                text = joined.room.get().findViewById(R.id.bless_text);
            }
            assertTrue(text.isShown());
            assertEquals("Ann 送出了祝福，去围观 >", text.getText().toString());

            // Paused, the Choreographer draws a frame each time the clock moves on: the first
            // banner's slide (7 s) runs over steps of 500 ms.
            for (int i = 0; i < 18; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertTrue(text.isShown());
            assertEquals("Bob 送出了祝福，去围观 >", text.getText().toString());
        }
    }
}
