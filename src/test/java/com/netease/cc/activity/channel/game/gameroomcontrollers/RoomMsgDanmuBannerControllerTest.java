package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The game room's message danmu banners (41759/1): a pushed banner slides through the room's
 * banner container with its text, also after a push that carried no list. The test paces the
 * frames (Choreographer paused): unpaced, Robolectric runs each frame at once and moves its clock
 * on by a frame, so a started banner slides out and is removed within the same idle.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgDanmuBannerControllerTest {

    @Test
    public void bannerShowsAfterAPushWithoutList() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            ShadowChoreographer.setPaused(true);
            server.reply(41759, 1, new JSONObject().put("result", 0));
            JSONObject banner = new JSONObject().put("content", "hello banner").put("is_support_ccyy", 1)
                    .put("bg_color", "#ff0000").put("bg_transparent", 100)
                    .put("additional", new JSONObject().put("stackid", "s1"));
            server.reply(41759, 1, new JSONObject().put("result", 0).put("list", new JSONArray().put(banner)));
            ViewGroup container = joined.room.get().findViewById(R.id.layout_msg_danmu_banner_container);
            for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
                JoinedRoom.idle();
            }
            TextView text = container.findViewById(R.id.tv_banner_msg);
            assertNotNull(text);
            assertEquals("hello banner", text.getText().toString());
        }
    }
}
