package com.netease.cc.activity.channel.enterroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;

import java.time.Duration;

import app.ui.common.LocalTcpServer;
import app.ui.common.MainThreadEvents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Entering a live room: the builder hands a supported room type to EnterRoomHandler, which the
 * app's start registers, and that opens ChannelActivity with the room ids; ChannelActivity puts up
 * the GameRoomFragment with its room controllers, which asks to join the room (512/1) and, once in,
 * reports ready (512/68). Other room types get the "not supported" dialog and open nothing; a type
 * the lookup (513/49) leaves unknown opens the room without that dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomBuilderTest {

    @Test
    public void supportedTypeOpensRoomAndJoinsIt() throws Exception {
        MainThreadEvents.reset();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = host.get();
            new EnterRoomBuilder(activity).setRoomIds(100, 200).setRoomType(1).enter();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNotNull(ShadowDialog.getLatestDialog());

            // Past the builder's 600 ms throttle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            new EnterRoomBuilder(activity).setRoomIds(100, 200).setRoomType(7).enter();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(100, started.getIntExtra("roomid", 0));
            assertEquals(200, started.getIntExtra("channelid", 0));

            try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
                ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, started).setup();
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                    assertNotNull(room.get().getSupportFragmentManager()
                            .findFragmentByTag(GameRoomFragment.class.getSimpleName()));
                    JSONObject join = server.next(512, 1);
                    assertEquals(100, join.getInt("roomId"));
                    assertEquals(200, join.getInt("cid"));
                    String session = join.getJSONObject("extra_data").getString("room_sessid");

                    // Once in, the room's ready controller reports ready for the same session.
                    server.reply(512, 1, new JSONObject().put("result", 0));
                    for (int i = 0; i < 20; i++) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    assertEquals(session, server.next(512, 68).getString("room_sessid"));
                } finally {
                    room.pause().stop().destroy();
                }
            }
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void unknownTypeOpensRoomWithoutDialog() throws Exception {
        MainThreadEvents.reset();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            FragmentActivity activity = host.get();
            // The builder's throttle keeps its last time across tests while the clock restarts, so
            // this waits well past the other test's last entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            new EnterRoomBuilder(activity).setRoomIds(100, 200).enter();
            assertEquals(200, server.next(513, 49).getInt("cid"));
            // The reply names no room type, so the type stays unknown and the room still opens.
            server.reply(513, 49, new JSONObject().put("data", new JSONObject()));
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
