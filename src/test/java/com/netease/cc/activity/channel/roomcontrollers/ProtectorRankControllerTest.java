/*
 * Drives a game room end to end under Robolectric against a local TCP server. The test opens
 * ChannelActivity, gets the room's ProtectorRankController through RoomManager, and pushes two
 * server replies. It then polls the main looper until each reply shows up: first as the
 * controller's live protector value, then as a new alert dialog. Replies are handled off the test
 * thread, so each check is a bounded wait that sleeps and drains the looper rather than a single
 * idle.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.fans.model.AnchorExclisiveProtectorInfo;

import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The protector entry of a game room: the anchor's protector reply (40983/172) becomes the room's
 * protector info, and a renewal notice (40983/164) asks the user to renew with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectorRankControllerTest {

    @Test
    public void protectorInfoAndRenewalPrompt() throws Exception {
        // Room ids 190 and 290 and room type 1 go through EnterRoomHandler's intent builder, so
        // the activity starts from the same kind of intent a room entry builds.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(190, 290).setRoomType(1));
        // The server is connected before the activity is built; try-with-resources closes it only
        // after the inner finally has torn the activity down.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // One sleep-and-idle round lets setup work posted to the main thread run before
                // the controller is fetched by its class's full name.
                idle(1);
                ProtectorRankController protector = (ProtectorRankController) RoomManager.getInstance().getCurrentRoom()
                        .getController(ProtectorRankController.class.getName());

                server.reply(40983, 172, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("anchor_uid", 9).put("type", 1).put("pinfo", new JSONObject().put("uid", 44).put("ccid", 4400))));
                // Waits up to 100 rounds of 50 ms, about five seconds; if the value never arrives,
                // info stays null and the first assert throws a NullPointerException instead of
                // failing cleanly.
                for (int i = 0; i < 100 && protector.getProtectorInfoLive().getValue() == null; i++) {
                    idle(1);
                }
                AnchorExclisiveProtectorInfo info = protector.getProtectorInfoLive().getValue();
                assertEquals(9, info.anchor_uid);
                assertEquals(44, info.pinfo.getUid());

                // The dialog already up is kept so the loop below can tell a new one apart by
                // identity; if no new dialog appears, latest still equals before when the loop
                // ends.
                Dialog before = ShadowDialog.getLatestDialog();
                server.reply(40983, 164, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("content", "Your protection ends in 3 days")));
                Dialog latest = before;
                for (int i = 0; i < 100 && latest == before; i++) {
                    idle(1);
                    latest = ShadowDialog.getLatestDialog();
                }
                // The cast assumes the new dialog is an AlertDialog2; its messageView must carry
                // the notice's content text unchanged.
                assertEquals("Your protection ends in 3 days", ((AlertDialog2) latest).messageView.getText().toString());
            } finally {
                // Pause, stop and destroy run in lifecycle order so the room shuts down before the
                // server closes.
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * The sleep gives background threads time to deliver replies and post to the main looper; idle
     * then runs everything that is queued there.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
