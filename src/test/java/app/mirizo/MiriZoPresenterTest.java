package app.mirizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import androidx.fragment.app.Fragment;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42247Event;
import com.netease.cc.gift.pointspacket.view.MiriZoBoxView;
import com.netease.cc.gift.pointspacket.view.MiriZoWebDialog;
import com.netease.cc.kv.KVBaseConfig;

import app.room.di.PlayRoomHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points red packets in a room: with the online switch enable_points_red_packet on, the packet
 * list (42247/2) shows the packet box in the box park, a tap opens the grab page for the oldest
 * packet, and the removal push (42247/11) takes the box away; with the switch off the list shows
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MiriZoPresenterTest {

    private static SID42247Event packets() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject packet = new JSONObject().put("id", "P1").put("available", 1).put("num", 5)
                .put("created_at", now).put("expired_at", now + 60);
        JSONObject list = new JSONObject().put("server_ts", now)
                .put("base_info", new JSONObject().put("grab_redpacket_url", "https://fe.service.example/grab"))
                .put("red_packets", new JSONArray().put(packet));
        return new SID42247Event(42247, 2, JsonData.obtain(new JSONObject().put("result", 0).put("data", list)));
    }

    @Test
    public void packetListShowsTheBoxWhileTheSwitchIsOn() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            PlayRoomHost.push(packets());
            assertNull(room.find(MiriZoBoxView.class));

            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "1");
            PlayRoomHost.push(packets());
            MiriZoBoxView box = room.find(MiriZoBoxView.class);
            assertNotNull(box);

            box.performClick();
            PlayRoomHost.idle();
            Fragment grab = null;
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MiriZoWebDialog) {
                    grab = fragment;
                }
            }
            assertNotNull(grab);
            assertEquals("https://fe.service.example/grab", grab.requireArguments().getString("key_url"));

            PlayRoomHost.push(new SID42247Event(42247, 11, JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("red_id", "P1")))));
            assertNull(room.find(MiriZoBoxView.class));
        } finally {
            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "0");
            room.leave();
        }
    }
}
