/*
 * Drives an audio hall under Robolectric. Process-wide singletons are forced first: room mode 7,
 * channel 300, uid 10 and logged in. A LocalTcpServer then acts as the far end and a PlayRoomHost
 * is entered. Server messages are built as SID59Event objects and handed in through
 * PlayRoomHost.push, and requests the client sends are read back from the peer with next(sid,
 * cid). Each test leaves the room in an inner finally and restores the singletons in an outer one,
 * so a failing assertion does not carry mode, uid or login state into later tests.
 */
package com.netease.cc.solnenia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.voice.AudioSpeakManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaInvitationModel;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ViewPayloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Audio-hall seats and the mic: the hall's init lays out the seats; the seat list (59/101) fills
 * them in mic order, and when it seats the user with the mic on it starts the mic, shows the seat
 * button and gives the mic button, whose tap asks to close the mic (59/108); the single-mic push
 * (59/49173) for the user stops it. The mic queue's list (59/105) comes in pages: a later page
 * joins the users of the earlier ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaControllerTest {

    /**
     * Wraps data in a reply envelope with result 0, so each pushed message reads as a success. The
     * sid is fixed at 59 and only the cid varies; for example, push(101, {users: [...]}) gives
     * 59/101.
     */
    private static SID59Event push(int cid, JSONObject data) throws Exception {
        return new SID59Event(59, cid, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    /**
     * Scans the live controller's seat views in order and returns the first with that position. It
     * returns null when no seat matches, so a caller's getUserModel() on the result throws rather
     * than failing an assertion.
     */
    private static BaseSolneNiaSeatView seat(SolneNiaLiveViewController liveView, int position) {
        for (BaseSolneNiaSeatView seat : liveView.getSeatViews()) {
            if (seat.getPosition() == position) {
                return seat;
            }
        }
        return null;
    }

    @Test
    public void seatedUserGetsTheMicButtonAndClosesTheMic() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        // The room mode is saved before it is forced to 7 so the outer finally can put it back.
        // Channel id, uid and login are reset to fixed values (0, empty, false) instead.
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // The peer is closed by try-with-resources only after room.leave has run in the inner
        // finally.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                // The message fragment's bar, handed to the controllers as onRoomMsgViewCreated does.
                View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
                // Posted before the hall's init and the seat list, so the bar's mic panel and seat
                // button exist by the time the seat list updates them.
                EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
                View micPanel = bar.findViewById(R.id.btn_multi_ctl);
                // The hall's init (59/10) lays out its seats.
                AudioHall.init(room, peer, 99);
                SolneNiaLiveViewController liveView = SolneNiaLiveViewController.getInstance();

                // The array puts uid 20 (seq 2) before uid 10 (seq 1), so the assertions show
                // seats follow seq, not array order: uid 10 lands at position 1 and uid 20 at
                // position 2. Only uid 10, the current user, has mic 1.
                JSONArray users = new JSONArray()
                        .put(new JSONObject().put("uid", "20").put("nick", "Other").put("seq", 2).put("mic", 0))
                        .put(new JSONObject().put("uid", "10").put("nick", "Me").put("seq", 1).put("mic", 1));
                PlayRoomHost.push(push(101, new JSONObject().put("users", users)));
                assertEquals("10", seat(liveView, 1).getUserModel().uid);
                assertEquals("20", seat(liveView, 2).getUserModel().uid);
                // The mic is on because the entry for the current uid carries mic 1.
                assertTrue(AudioSpeakManager.getInstance().isConnectMicEnabled());
                assertEquals(View.VISIBLE, micPanel.getVisibility());
                TextView seatButton = bar.findViewById(R.id.btn_mic);
                assertEquals(View.VISIBLE, seatButton.getVisibility());
                assertEquals(room.getActivity().getString(R.string.text_audio_hall_seat), seatButton.getText().toString());

                // The request read back carries cid 300 and uid 10 from the singletons set above,
                // with mic 0 asking to close.
                micPanel.performClick();
                JSONObject close = peer.next(59, 108);
                assertEquals(300, close.getInt("cid"));
                assertEquals(10, close.getInt("uid"));
                assertEquals(0, close.getInt("mic"));

                // No reply to 108 is sent. The single-mic push names uid 10 with mic 0, and that
                // push is what turns the mic off locally.
                PlayRoomHost.push(push(49173, new JSONObject().put("uid", "10").put("mic", 0).put("opt_uid", "10")));
                assertFalse(AudioSpeakManager.getInstance().isConnectMicEnabled());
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
    public void aLaterInvitationPageKeepsTheEarlierUsers() throws Exception {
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
                // The hall's init asks for the first page.
                assertEquals(0, peer.next(59, 105).getDouble("time"), 0);
                // First page: last_time 100 and tail false mean more pages follow. Total is 2
                // while this page holds one user, uid 20.
                PlayRoomHost.push(push(105, new JSONObject().put("total", 2).put("last_time", 100).put("tail", false)
                        .put("uinfos", new JSONArray().put(new JSONObject().put("uid", 20).put("nick", "Ann")))));
                // Scrolling to the list's end asks for the next page from the first one's last time.
                SolneNiaController.getInstance().requestInvitationList();
                assertEquals(100, peer.next(59, 105).getDouble("time"), 0);
                // Second page has tail true, so it is the last. Its one user, uid 30, must come
                // after uid 20 rather than replace it.
                PlayRoomHost.push(push(105, new JSONObject().put("total", 2).put("last_time", 50).put("tail", true)
                        .put("uinfos", new JSONArray().put(new JSONObject().put("uid", 30).put("nick", "Ben")))));
                // Read from the data manager's shared INSTANCE. Two entries are expected in page
                // order: 20 from page one, then 30 from page two.
                List<SolneNiaInvitationModel> queue = SolneNiaDataManager.INSTANCE.getLinkInvitationUsers();
                assertEquals(2, queue.size());
                assertEquals(20, queue.get(0).uid);
                assertEquals(30, queue.get(1).uid);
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
