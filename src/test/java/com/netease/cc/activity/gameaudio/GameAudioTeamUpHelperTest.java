package com.netease.cc.activity.gameaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Team-up from the web page: the helper asks the server for a room (60/402) and enters the room of
 * the reply (EnterRoomBuilder asks its type first, 513/49), opening the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAudioTeamUpHelperTest {

    @Test
    public void teamUpReplyEntersReturnedRoom() throws Exception {
        UserConfig.setTcpLogin(true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The test clock starts near 0, inside the helper's 3 s throttle since its last send.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            GameAudioTeamUpHelper.requestTeamUp();
            assertNotNull(server.next(60, 402));

            server.reply(60, 402, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("roomid", 300).put("cid", 400).put("created", 1)));
            // The reply is handled on the main thread, which sends 513/49.
            JSONObject type = JoinedRoom.next(server, 513, 49);
            assertEquals(400, type.getInt("cid"));
            server.reply(513, 49, new JSONObject().put("result", 0).put("data", new JSONObject().put("type", 7)));

            idle();
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(300, started.getIntExtra("roomid", 0));
            assertEquals("{\"info\":{},\"key\":\"mob-hall-yw-yw-7\"}", started.getStringExtra("jointype"));
        } finally {
            host.pause().stop().destroy();
            UserConfig.setTcpLogin(false);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
