/*
 * Runs a room entry whose join reply asks for a password, under Robolectric with a local TCP
 * server. The first test finds the prompt by the view tagged 1 in the newest dialog, types into
 * it, and confirms. It then reads join requests until one carries roomPwd. The second test sends
 * the 770 reply twice for one join and counts the prompts still showing. MainThreadEvents.reset()
 * runs first in each test.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.R;
import com.netease.cc.utils.Md5Util;

import app.common.EnterRoomHandler;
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
 * A password-protected room: when the join reply says a password is needed (770), the room asks
 * for it and joins again (512/1) with the password's MD5.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPasswordControllerTest {

    @Test
    public void passwordReplyAsksAndJoinsAgainWithIt() throws Exception {
        MainThreadEvents.reset();
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(110, 210).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The room's first join request is taken off the server, so the 770 reply answers
                // it.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 770).put("pass_word", 1));

                EditText password = null;
                // Polls up to 100 rounds of 50 ms for a view tagged 1 in the newest dialog;
                // findViewWithTag compares tags with equals, so the tag must be the boxed Integer
                // 1, not the string "1".
                for (int i = 0; i < 100 && password == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    password = dialog == null ? null : dialog.getWindow().getDecorView().findViewWithTag(1);
                }
                // If the prompt never appeared, password is still null and this line throws.
                password.setText("secret");
                // The confirm button is the dialog's second one (showTitleViewDialog puts cancel first).
                View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative);
                confirm.performClick();

                JSONObject again = server.next(512, 1);
                // The link's connect event (TCPConnectEvent) may come only after the room started
                // under load, and the room then enters again without a password first.
                while (!again.has("roomPwd")) {
                    again = server.next(512, 1);
                }
                // The retry must keep room id 110 and carry the MD5 of the typed text, never the
                // text itself.
                assertEquals(110, again.getInt("roomId"));
                assertEquals(Md5Util.getStringMd5("secret"), again.getString("roomPwd"));
                // Confirming also closes the prompt.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void secondPasswordReplyDoesNotStackAnotherDialog() throws Exception {
        MainThreadEvents.reset();
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(111, 211).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 770).put("pass_word", 1));
                // Two 770 replies back to back, both answering the single join request.
                server.reply(512, 1, new JSONObject().put("result", 770).put("pass_word", 1));
                // A fixed 40 rounds, about two seconds, because the test asserts that something
                // did not happen and has no event to wait for.
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                int prompts = 0;
                // getShownDialogs also lists dialogs shown earlier and since dismissed, so only
                // those still showing with the tag-1 field are counted.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewWithTag(1) != null) {
                        prompts++;
                    }
                }
                assertEquals(1, prompts);
            } finally {
                room.pause().stop().destroy();
            }
        }
    }
}
