/*
 * Drives a game room (room 250, channel 350) against a local TCP server. The test reads the room's
 * 512/1 request, acknowledges it, and then checks that the 516/7 user-list request follows. It
 * then pushes two 548/32769 broadcasts: one for channel 999 with one viewer, and one for channel
 * 350 with two viewers. The strip must grow by exactly two. The idle helper alternates real sleeps
 * with main-looper idling, so replies from the server's side reach the UI thread.
 */
package com.netease.cc.activity.channel.entertain.entroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The viewer strip of a game room: once the room is joined its user list is woken (516/7), and
 * the viewers that the room broadcast (548/32769) names for this channel join the strip; those of
 * another channel do not.
 */
@RunWith(RobolectricTestRunner.class)
public class EntAuditoriumControllerTest {

    @Test
    public void joinedRoomFillsViewerStrip() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(250, 350).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // One pass lets the activity start and send its first request before the server is
                // read.
                idle(1);
                // The 512/1 request is read and answered with result 0. The 20 passes after it
                // give the room about one second of real time to act on the reply.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                idle(20);

                // The room start also wakes the room's user list (516/7, first page of the channel).
                assertEquals(350, server.next(516, 7).getInt("cid"));
                RecyclerView strip = room.get().findViewById(R.id.ry_anchor_fans_list);
                // The count is taken before any broadcast, so the assertion checks the increase
                // rather than an absolute size.
                int before = strip.getAdapter().getItemCount();
                // The foreign-channel broadcast goes first. If it were accepted, the strip would
                // end at before + 3, not before + 2, and the final equality would fail.
                server.reply(548, 32769, new JSONObject().put("result", 0).put("data", new JSONObject().put("cid", 999)
                        .put("uinfos", new JSONArray().put(new JSONObject().put("uid", 4).put("eid", "e4").put("nickname", "amy")))));
                server.reply(548, 32769, new JSONObject().put("result", 0).put("data", new JSONObject().put("cid", 350)
                        .put("uinfos", new JSONArray()
                                .put(new JSONObject().put("uid", 5).put("eid", "e5").put("nickname", "bob"))
                                .put(new JSONObject().put("uid", 6).put("eid", "e6").put("nickname", "carol")))));
                // Polls for at most 100 passes of about 50 ms each and stops once two rows have
                // arrived. A timeout here does not fail the test by itself; the assertion below
                // does.
                for (int i = 0; i < 100 && strip.getAdapter().getItemCount() < before + 2; i++) {
                    idle(1);
                }
                assertEquals(before + 2, strip.getAdapter().getItemCount());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Each pass sleeps 50 ms on the test thread, then runs every task queued on the main looper.
     * For example, idle(20) spends at least one second of real time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
