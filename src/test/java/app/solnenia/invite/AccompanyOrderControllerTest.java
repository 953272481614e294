/*
 * Checks the accompany-order demand panel of an audio hall end to end. After fixing room mode,
 * channel, uid and login, the test connects a local TCP peer, enters the hosted room and
 * initialises the hall against both. It pushes a 41253/16609 order and reads the panel's
 * visibility and texts, then pushes 41253/16605 to end the order. Cleanup is nested: the room is
 * left first, then try-with-resources closes the peer, and the shared singletons are restored
 * last.
 */
package app.solnenia.invite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Accompany orders in an audio hall: a boss's order demand (41253/16609) that is being sent shows
 * on the seat layout with its skill and gender; the end of the order (41253/16605) takes it down.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyOrderControllerTest {

    @Test
    public void orderDemandShowsUntilTheOrderEnds() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // The peer exists before the room is entered so init can be given it. Try-with-resources
        // closes it only after the inner finally has left the room.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // The order carries status 1, the value for an order being sent. Gender 2 is
                // expected to show as the woman label, and the skill string is expected verbatim.
                // The price array is sent but never checked.
                JSONObject order = new JSONObject().put("order_id", "o1").put("boss_uid", 20)
                        .put("skill", "Duo ranked").put("gender", 2).put("status", 1)
                        .put("price", new JSONArray().put(10).put(50));
                PlayRoomHost.push(new SID41253Event(41253, 16609, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("order", order)))));
                // The panel is found in the room's container view, so it is part of the seat
                // layout and not a separate dialog.
                View demand = room.getContainerView().findViewById(R.id.layout_audio_hall_accompany_order_demand);
                assertEquals(View.VISIBLE, demand.getVisibility());
                assertEquals("Duo ranked", ((TextView) demand.findViewById(R.id.tv_skill_detail)).getText().toString());
                // Compared against the string resource, not a literal, so the check holds in any
                // locale.
                assertEquals(room.getActivity().getString(R.string.txt_gender_woman),
                        ((TextView) demand.findViewById(R.id.tv_gender_detail)).getText().toString());

                // The end event carries only result 0, with no order in it.
                PlayRoomHost.push(new SID41253Event(41253, 16605, JsonData.obtain(new JSONObject().put("result", 0))));
                assertEquals(View.GONE, demand.getVisibility());
                // After the end, the skill text falls back to the not-selected string, so the
                // panel is reset as well as hidden.
                assertEquals(room.getActivity().getString(R.string.txt_accompany_boss_demand_no_selected),
                        ((TextView) demand.findViewById(R.id.tv_skill_detail)).getText().toString());
            } finally {
                room.leave();
            }
        } finally {
            // Restored even if connecting the peer or entering the room threw.
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
