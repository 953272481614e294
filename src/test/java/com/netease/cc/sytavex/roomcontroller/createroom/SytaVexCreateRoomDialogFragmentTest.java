/*
 * Drives creating a team-audio room end to end over a local TCP peer. The test opens the create
 * dialog through the SytaVexRoomStatus service on a room entered with SytaVexRoomHost. A blank
 * name sends nothing; a refused 512/66 reply shows its reason; an accepted one with cid 77 opens
 * the channel picker as a child of the dialog. The picker's 6144/37 and 6144/38 requests are
 * answered, and the list must end with four items. reply() echoes each request's serial number so
 * the client can match the answers.
 */
package com.netease.cc.sytavex.roomcontroller.createroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.sytavex.SytaVexRoomHost;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sytavex.SytaVexRoomStatus;

/**
 * Create a team-audio room: the create dialog (shown through the team-audio room status, as the
 * create-room scheme does, on the open room) sends the typed name (512/66); a refused reply shows
 * the server's reason, an accepted one opens the channel picker, which asks for the room's
 * channels (6144/37, 6144/38) and lists the room row, a spacer and the channels of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexCreateRoomDialogFragmentTest {

    @Test
    public void createSendsNameAndOpensChannelPicker() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // This room info has no ui_seat_num.
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer, new JSONObject().put("name", "squad").put("mode", 3));
            try {
                FragmentActivity activity = room.requireActivity();
                // The dialog is then looked for among the room fragment's children, not in the
                // activity's manager passed here.
                ServiceRegistry.getService(SytaVexRoomStatus.class)
                        .showCreateRoomDialog(activity, activity.getSupportFragmentManager());
                // Makes the pending dialog visible to getFragments().
                room.getChildFragmentManager().executePendingTransactions();
                SytaVexCreateRoomDialogFragment create = null;
                // Keeps the last match; a null result fails the assertion below.
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    if (f instanceof SytaVexCreateRoomDialogFragment) {
                        create = (SytaVexCreateRoomDialogFragment) f;
                    }
                }
                assertNotNull(create);

                // A blank name sends nothing.
                create.binding.titleEdit.setText("  ");
                create.binding.createButton.performClick();
                // Polls 500 ms; null means the whitespace-only name produced no request.
                assertNull(peer.poll(512, 66, 500));

                create.binding.titleEdit.setText("Squad");
                create.binding.createButton.performClick();
                // Blocks until the request arrives; the name is sent exactly as typed.
                JSONObject request = peer.next(512, 66);
                assertEquals("Squad", request.optString("name"));
                // Result 1 is the refusal, and its reason is what the dialog must show.
                peer.reply(512, 66, reply(request).put("result", 1).put("reason", "name taken"));
                TextView reason = create.binding.titleText;
                // The reply is read on another thread, so the looper is run until titleText shows
                // the reason.
                SytaVexRoomHost.await(() -> "name taken".contentEquals(reason.getText()));
                assertEquals("name taken", reason.getText().toString());

                // The title still holds "Squad", so this click sends the same name again.
                create.binding.createButton.performClick();
                // Accepted with cid 77, which the picker must take over.
                peer.reply(512, 66, reply(peer.next(512, 66)).put("result", 0).put("data", new JSONObject().put("cid", 77)));
                SytaVexRoomChannelDialogFragment picker = null;
                // The picker is added under the create dialog's child manager; this polls for up
                // to about 3 seconds.
                for (int i = 0; i < 150 && picker == null; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                    for (Fragment f : create.getChildFragmentManager().getFragments()) {
                        if (f instanceof SytaVexRoomChannelDialogFragment) {
                            picker = (SytaVexRoomChannelDialogFragment) f;
                        }
                    }
                }
                assertNotNull(picker);
                // The earlier refusal reason is hidden once creation succeeds.
                assertEquals(View.GONE, create.binding.titleText.getVisibility());
                assertEquals(77, picker.sytaVexChannelListViController.getChannelId());

                // Both picker requests are checked against this room id.
                int roomId = picker.sytaVexChannelListViController.getRoomId();
                JSONObject search = peer.next(6144, 37);
                assertEquals(String.valueOf(roomId), search.optString("keyword"));
                JSONObject all = peer.next(6144, 38);
                assertEquals(roomId, all.optInt("roomid"));
                // One room row with root_channel 5, then two channels with cid 6 and 7.
                JSONArray rooms = new JSONArray().put(new JSONObject().put("roomId", String.valueOf(roomId))
                        .put("root_channel", 5).put("name", "lobby"));
                JSONArray channels = new JSONArray().put(new JSONObject().put("cid", 6)).put(new JSONObject().put("cid", 7));
                peer.reply(6144, 37, reply(search).put("code", 0).put("data", new JSONObject().put("result", rooms)));
                peer.reply(6144, 38, reply(all).put("code", 0).put("data", new JSONObject().put("result", channels)));
                SytaVexChannelListViController list = picker.sytaVexChannelListViController;
                // Four items expected: room row, spacer, channel 6 and channel 7.
                for (int i = 0; i < 150 && list.getChannelAdapter().getItemCount() < 4; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(4, list.getChannelAdapter().getItemCount());
                // The room row takes its cid from root_channel, so 5 here.
                assertEquals(5, list.getChannelList().get(0).getCid());
                // The spacer sits second, with view type 1.
                assertEquals(1, list.getChannelList().get(1).getItemViewType());
            } finally {
                room.leave();
            }
        }
    }

    /** A reply carries its request's serial number, as the server's does. */
    private static JSONObject reply(JSONObject request) throws Exception {
        // Holds only serial_number; callers add result, reason or data.
        return new JSONObject().put("serial_number", request.optInt("serial_number"));
    }
}
