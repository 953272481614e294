/*
 * Enters a game room through an intent built by EnterRoomHandler, answers its 512/1 join request
 * from the local server, and then pushes two 42473/102 replies. After each reply it polls the
 * visibility of the svga_cap view. idle sleeps 50 ms of real time before draining the main looper,
 * so results handed over from other threads have time to land before it polls.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.fools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The April-fools cap in a game room: the cap state reply (42473/102) puts the cap on the mine
 * icon when hat_on is 1 and takes it off when it is 0.
 */
@RunWith(RobolectricTestRunner.class)
public class FoolsCapRoomControllerTest {

    @Test
    public void capFollowsTheStateReply() throws Exception {
        // Room ids 170/270 are distinct from those used by the other room tests.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(170, 270).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // Waits for the client's join request before replying to it.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // Twenty rounds, about one second of real time, for the room to come up after the
                // join reply.
                idle(20);
                View cap = room.get().findViewById(R.id.svga_cap);

                server.reply(42473, 102, state(1));
                waitFor(cap, View.VISIBLE);
                assertEquals(View.VISIBLE, cap.getVisibility());

                server.reply(42473, 102, state(0));
                waitFor(cap, View.GONE);
                assertEquals(View.GONE, cap.getVisibility());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Nests hat_on two levels deep, under data.data, next to result 0.
     */
    private static JSONObject state(int hatOn) throws Exception {
        return new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("data", new JSONObject().put("hat_on", hatOn)));
    }

    /**
     * Polls at most 100 rounds, about five seconds. It returns without failing on timeout, so the
     * assertion that follows reports the failure.
     */
    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            idle(1);
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
