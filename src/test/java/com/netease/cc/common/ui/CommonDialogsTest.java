/*
 * Enters a game room with ids 170 and 270 and room type 1 against a local TCP server. The test
 * answers the room's 512/1 request with result 0 and runs the main looper for about a second. It
 * then checks CommonDialogs.getAvailableHeight against the larger screen side minus the bottom
 * edge of the live video view. The activity is torn down before the server closes.
 */
package com.netease.cc.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Dialog sizes in a joined game room: a bottom dialog gets the height left below the video.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void availableHeightInGameRoomIsTheSpaceBelowTheVideo() throws Exception {
        // The room intent is built by EnterRoomHandler from the builder, not by hand.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(170, 270).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent);
            // As the manifest fixes the room screen to portrait.
            room.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // setup() takes the activity through create, start and resume, so it is running when
            // the server is first read.
            room.setup();
            try {
                // One idle round lets the room send its first request.
                idle(1);
                // next() takes the room's 512/1 request, and the following reply answers it with
                // result 0.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // Twenty rounds of 50 ms give the room about a second to handle the reply and lay
                // out.
                idle(20);
                View live = room.get().findViewById(R.id.layout_game_channel_live);
                int[] at = new int[2];
                // at[1] is the top of the live view on screen. For example, a larger side of 1280,
                // a top of 100 and a height of 400 leave 780.
                live.getLocationOnScreen(at);
                // The room screen fills the larger side; dialogs get what lies below the video.
                assertEquals(ResHelper.getScreenLargerSide() - at[1] - live.getHeight(),
                        CommonDialogs.getAvailableHeight(room.get()));
            } finally {
                // This runs in finally, before try-with-resources closes the server, so a failed
                // assertion still shuts the activity down first.
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Each round sleeps 50 ms so other threads can post, then runs everything queued on the main
     * looper.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
