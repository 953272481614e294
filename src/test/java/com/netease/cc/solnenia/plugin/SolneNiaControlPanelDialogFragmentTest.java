/*
 * A single test whose steps must run in order. The bottom bar is inflated and posted as a
 * ViewPayloadEvent before AudioHall.init. The hall's own 59/105 request is taken from the peer
 * before the test pushes the application page, so the later 59/104 read sees the ack and not an
 * earlier request. find walks the fragment tree so the panel's tab can be reached whatever
 * fragment nests it. The shared room and login settings are restored in finally.
 */
package com.netease.cc.solnenia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;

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

/**
 * The hall's control panel for its master: the hall's init (59/10) names the user master, the
 * application page (59/105) badges the seat button with the count, a tap on it opens the panel on
 * the applications tab with the applicant listed, and accepting him sends the ack (59/104).
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaControlPanelDialogFragmentTest {

    /**
     * A depth-first search: each fragment is tested before its children, the first match of the
     * type is returned, and null comes back when nothing in the tree matches.
     */
    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void masterAcceptsAnApplicationFromThePanel() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                // The bar is inflated with no parent, and the room gets it only through the event.
                View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
                EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
                AudioHall.init(room, peer, 10);
                // Taking the request off the queue is all that is needed; its body is not checked.
                peer.next(59, 105);

                // One page that is also the last (tail true): total 1, with applicant uid 30 and
                // eid "e1".
                JSONObject page = new JSONObject().put("total", 1).put("tail", true).put("uinfos",
                        new JSONArray().put(new JSONObject().put("uid", 30).put("nick", "Applicant").put("eid", "e1")));
                PlayRoomHost.push(new SID59Event(59, 105, JsonData.obtain(new JSONObject().put("result", 0).put("data", page))));
                // The badge must be visible and show the page's total, "1".
                TextView badge = bar.findViewById(R.id.tv_link_req_num);
                assertEquals(View.VISIBLE, badge.getVisibility());
                assertEquals("1", badge.getText().toString());

                bar.findViewById(R.id.btn_mic).performClick();
                PlayRoomHost.idle();
                // The search starts at the room's child fragments, because the panel's tab is
                // nested below them.
                SolneNiaInvitationFragment applications = find(room.getChildFragmentManager().getFragments(),
                        SolneNiaInvitationFragment.class);
                assertNotNull(applications);
                // The accept button is found in the same row as the applicant's nick, through the
                // nick view's parent.
                View row = applications.requireView().findViewById(R.id.tv_user_nick);
                assertEquals("Applicant", ((TextView) row).getText().toString());
                ((View) row.getParent()).findViewById(R.id.btn_accept).performClick();
                // Accepting sends the applicant's uid (30) and eid ("e1") with ack 1.
                JSONObject ack = peer.next(59, 104);
                assertEquals(30, ack.getInt("uid"));
                assertEquals("e1", ack.getString("eid"));
                assertEquals(1, ack.getInt("ack"));
            } finally {
                // The room is left even if an assertion fails, before the globals are restored.
                room.leave();
            }
        } finally {
            // The saved mode comes back and the channel and login settings are cleared.
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
