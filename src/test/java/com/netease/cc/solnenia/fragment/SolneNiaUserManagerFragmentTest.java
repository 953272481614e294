/*
 * Both tests change shared singletons (ChannelDataController's room mode and channel id, and
 * UserConfig's uid and TCP login) before they connect a LocalTcpServer and enter a PlayRoomHost,
 * and they restore those values in an outer finally so later tests start clean. AudioHall.init
 * must run before open so that the hall knows its master when the sheet is built. open goes
 * through the SolneNiaView service and then picks the sheet out of the activity's fragments. await
 * catches requests the sheet sends to the peer, and managers plays the server's manager broadcast
 * into the room.
 */
package com.netease.cc.solnenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import lottie.ResultCallback;
import telmevia.SolneNiaView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Managing one user in an audio hall: the hall's master opens the manager sheet through the hall
 * service; for a user who is not a host it offers to set one, and the tap asks for it (59/12). The
 * manager-change broadcast (59/32771) turns the offer into "cancel"; a successful kick (512/33)
 * closes the sheet and tells the caller. A manager who is not the master can neither set hosts nor
 * kick, blacklist or invite the master.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaUserManagerFragmentTest {

    /**
     * Each round first advances the main looper by 500 ms, so that work posted by a click runs,
     * and then polls the peer with 500 as its wait; the request therefore has 60 rounds to show up
     * before the test fails.
     */
    private static JSONObject await(LocalTcpServer peer, int sid, int cid) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = peer.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        // The message names the missing pair, for example "no 59/12".
        throw new AssertionError("no " + sid + "/" + cid);
    }

    /**
     * Returns the first SolneNiaUserManagerFragment found after the service call, or null when
     * none was added.
     */
    private static SolneNiaUserManagerFragment open(PlayRoomHost room, String nick, int uid, ResultCallback<Boolean> cb) {
        ServiceRegistry.getService(SolneNiaView.class).requestAccess(room.getActivity(), nick, uid, cb);
        // Idling lets the fragment transaction commit; without it the sheet would not yet be in
        // the fragment list.
        PlayRoomHost.idle();
        for (Fragment f : room.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof SolneNiaUserManagerFragment) {
                return (SolneNiaUserManagerFragment) f;
            }
        }
        return null;
    }

    /**
     * For example, managers(20) pushes 59/32771 with {"result":0,"data":{"managers":[20]}}; with
     * no arguments the list is empty.
     */
    private static void managers(int... uids) throws Exception {
        JSONArray list = new JSONArray();
        for (int uid : uids) {
            list.put(uid);
        }
        PlayRoomHost.push(new SID59Event(59, 32771, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("managers", list)))));
    }

    /**
     * The viewer (uid 10) is the hall's master, and the target is guest uid 20.
     */
    @Test
    public void masterSetsAHostAndKickCloses() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        // The current mode is saved so the finally block can put it back after the test forces
        // mode 7.
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 10);
                // A one-element array lets the callback lambda record its result, because a local
                // boolean could not be assigned from inside it.
                boolean[] closed = new boolean[1];
                SolneNiaUserManagerFragment sheet = open(room, "Guest", 20, ok -> closed[0] = ok);
                View view = sheet.requireView();
                // The host name is read from the data manager, so the expected label stays correct
                // whatever name the mode uses.
                String host = SolneNiaDataManager.INSTANCE.getHostNameInMode();
                TextView label = view.findViewById(R.id.tv_opt_manager);
                assertEquals(room.getActivity().getString(R.string.text_audio_hall_user_manager_set, host),
                        label.getText().toString());
                assertEquals(View.GONE, view.findViewById(R.id.host_user_layout).getVisibility());

                // The tap should send the set-host request for the target.
                view.findViewById(R.id.iv_opt_manager).performClick();
                JSONObject set = await(peer, 59, 12);
                // The request carries the channel id set above (300) and the target's uid (20).
                assertEquals(300, set.getInt("cid"));
                assertEquals(20, set.getInt("uid"));

                // Once uid 20 is in the manager list, the same label must switch to the cancel
                // text; it is read straight after the push.
                managers(20);
                assertEquals(room.getActivity().getString(R.string.text_audio_hall_user_manager_cancel, host),
                        label.getText().toString());

                // A kick reply with result 0 should pass true to the callback and remove the
                // sheet.
                PlayRoomHost.push(new SID512Event(512, 33, JsonData.obtain(new JSONObject().put("result", 0))));
                assertTrue(closed[0]);
                assertFalse(sheet.isAdded());
            } finally {
                // Leaving the room in the inner finally runs even when an assertion fails, and it
                // runs before the outer finally resets the global settings.
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    /**
     * Here the master is uid 99 and the viewer, uid 10, is only a manager; the sheet is opened on
     * the master.
     */
    @Test
    public void managerCannotActOnTheMaster() throws Exception {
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
                // The manager list has to arrive before open, so the sheet is built knowing the
                // viewer is a manager.
                managers(10);
                View view = open(room, "Master", 99, ok -> { }).requireView();
                // The five actions a manager may not use on the master must all be hidden, while
                // report stays visible.
                for (int id : new int[] {R.id.iv_opt_manager, R.id.iv_kick_out_room, R.id.iv_add_black,
                        R.id.iv_invite_host, R.id.iv_give_vip_card}) {
                    assertEquals(View.GONE, view.findViewById(id).getVisibility());
                }
                assertEquals(View.VISIBLE, view.findViewById(R.id.iv_report).getVisibility());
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
