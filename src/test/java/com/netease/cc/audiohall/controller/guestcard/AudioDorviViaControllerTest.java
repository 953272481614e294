/*
 * Feeds audio hall pushes into a room hosted by PlayRoomHost and checks the dialogs they open and
 * the frames those dialogs send over a LocalTcpServer link. Each test puts the
 * ChannelDataController singleton into room mode 7 on channel 300 and logs in uid 10. It then
 * enters a room, initialises AudioHall on it with the link, pushes one or two events and finds the
 * dialog among the room's child fragments. The old room mode, channel, uid and login flag are put
 * back in finally blocks, so later tests do not inherit them.
 */
package com.netease.cc.audiohall.controller.guestcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.audiohall.controller.guestcard.view.AudioDorviViaDialog;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42698Event;
import com.netease.cc.common.tcp.event.SID63Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.audiohall.controller.viproom.AudioVipGuestInviteDialog;
import com.netease.cc.solnenia.controller.viproom.AudioVipUserInviteDialog;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Guest cards in an audio hall: the guest card push (42698/1) opens the card with the guest's
 * nick, and its chat button greets the guest through the server (42698/3). The VIP room's user
 * tips push (63/5) opens the gift invite, whose button asks the server for a room ticket (63/1).
 * A guest invitation (63/100) opens the guest's invite even when an empty one follows at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDorviViaControllerTest {

    /**
     * Waits for the client to send a sid/cid frame. Each round first advances the main looper by
     * 500 ms of virtual time, so that posted click handlers and timers run, and then polls the
     * link with a wait of 500. After 60 empty rounds it fails with the sid and cid in the message.
     * The body of the first matching frame is returned.
     */
    private static JSONObject await(LocalTcpServer peer, int sid, int cid) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = peer.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        throw new AssertionError("no " + sid + "/" + cid);
    }

    @Test
    public void guestCardShowsAndGreetsTheGuest() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        // The previous mode is saved because the controller is a singleton that later tests read.
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        // Uid 10 is the logged-in user; the other tests address their pushes to this uid.
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                JSONObject card = new JSONObject().put("uid", 20).put("nickname", "Guest").put("age", 20)
                        .put("btn_text", "Say hi").put("im_msg", "hi");
                PlayRoomHost.push(new SID42698Event(42698, 1,
                        JsonData.obtain(new JSONObject().put("result", 0).put("data", card))));
                // Scans every child fragment and keeps the last one of the dialog type, so a stale
                // dialog earlier in the list does not satisfy the check.
                AudioDorviViaDialog dialog = null;
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    if (f instanceof AudioDorviViaDialog) {
                        dialog = (AudioDorviViaDialog) f;
                    }
                }
                assertNotNull(dialog);
                assertEquals("Guest", ((TextView) dialog.requireView().findViewById(R.id.tv_guest_nickname))
                        .getText().toString());

                dialog.requireView().findViewById(R.id.wrap_guest_chat_btn).performClick();
                JSONObject greet = await(peer, 42698, 3);
                // The greeting must name the guest from the card pushed above (uid 20), not the
                // logged-in user (uid 10).
                assertEquals(20, greet.getInt("guest_uid"));
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void vipUserTipsOpenTheInviteThatAsksForATicket() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // Uid 10 matches the logged-in user, so these tips are addressed to this client.
                JSONObject tips = new JSONObject().put("uid", 10).put("is_vip", 1).put("saleid", 5)
                        .put("free_saleid", 6).put("tips", "VIP").put("is_show", 1).put("is_free", 1)
                        .put("free_times", 2);
                PlayRoomHost.push(new SID63Event(63, 5,
                        JsonData.obtain(new JSONObject().put("result", 0).put("data", tips))));
                // The push's dialog work is posted to the main thread, so it runs here before the
                // fragments are searched.
                shadowOf(Looper.getMainLooper()).idle();
                AudioVipUserInviteDialog dialog = null;
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    if (f instanceof AudioVipUserInviteDialog) {
                        dialog = (AudioVipUserInviteDialog) f;
                    }
                }
                assertNotNull(dialog);

                dialog.requireView().findViewById(R.id.tv_send_gift_btn).performClick();
                JSONObject ticket = await(peer, 63, 1);
                // The ticket request carries channel 300 set above and the free flag from the
                // pushed tips (is_free 1).
                assertEquals(300, ticket.getInt("cid"));
                assertEquals(1, ticket.getInt("is_free"));
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void guestInvitationFollowedByAnEmptyOneOpensTheInvite() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // The guest_uid 10 equals the logged-in uid, so this client is the invited guest;
                // the inviter is uid 20.
                JSONObject invitation = new JSONObject().put("viproom_id", "7").put("cid", 300)
                        .put("guest_uid", 10).put("guest_nickname", "Guest").put("uid", 20)
                        .put("nickname", "Vip").put("countdown", 30);
                SID63Event first = new SID63Event(63, 100,
                        JsonData.obtain(new JSONObject().put("result", 0).put("data", invitation)));
                // Same sid/cid as the first invitation, but the reply has no data object.
                SID63Event empty = new SID63Event(63, 100, JsonData.obtain(new JSONObject().put("result", 0)));
                // Both arrive before the main thread runs the dialog work of the first.
                Thread reader = new Thread(() -> {
                    EventBus.getDefault().post(first);
                    EventBus.getDefault().post(empty);
                });
                // Starting and joining the thread finishes both posts off the main thread before
                // any main-thread work runs. The first invitation's dialog work is therefore still
                // queued when the empty one arrives, and the dialog must still open once
                // PlayRoomHost.idle drains the queue.
                reader.start();
                reader.join();
                PlayRoomHost.idle();
                AudioVipGuestInviteDialog dialog = null;
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    if (f instanceof AudioVipGuestInviteDialog) {
                        dialog = (AudioVipGuestInviteDialog) f;
                    }
                }
                assertNotNull(dialog);
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
