/*
 * Drives a room host with points red packet events and checks the box park and the grab dialog.
 * packets builds a 42247/2 list reply holding one packet P1, open for 60 seconds from the current
 * second, under one grab URL. The tests push that reply through PlayRoomHost, look up
 * MiriZoBoxView, click it and search the room's child fragments for MiriZoWebDialog. The online
 * switch lives in KVBaseConfig, so each test sets it and puts it back to "0" in finally before
 * leaving the room.
 */
package app.mirizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42247Event;
import com.netease.cc.gift.pointspacket.model.MiriZoModel;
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

    /**
     * Same list with a null extra; JSONObject.put with a null value drops the key, so this packet
     * carries no extra field.
     */
    private static SID42247Event packets() throws Exception {
        return packets(null);
    }

    private static SID42247Event packets(JSONObject extra) throws Exception {
        // Seconds since the epoch: created_at and server_ts both equal now and expired_at is now +
        // 60, so now = 1000 gives a packet open until 1060 on the server's own clock.
        long now = System.currentTimeMillis() / 1000;
        JSONObject packet = new JSONObject().put("id", "P1").put("available", 1).put("num", 5)
                .put("created_at", now).put("expired_at", now + 60).put("extra", extra);
        JSONObject list = new JSONObject().put("server_ts", now)
                .put("base_info", new JSONObject().put("grab_redpacket_url", "https://fe.service.example/grab"))
                .put("red_packets", new JSONArray().put(packet));
        // Wraps the list as a successful reply (result 0) for sid 42247, cid 2.
        return new SID42247Event(42247, 2, JsonData.obtain(new JSONObject().put("result", 0).put("data", list)));
    }

    @Test
    public void packetListShowsTheBoxWhileTheSwitchIsOn() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            // Pushed before the switch is set, so the null below shows the list alone does not
            // make a box.
            PlayRoomHost.push(packets());
            assertNull(room.find(MiriZoBoxView.class));

            // Turns the switch on in the online app config; the next push of the same list must
            // now show the box.
            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "1");
            PlayRoomHost.push(packets());
            MiriZoBoxView box = room.find(MiriZoBoxView.class);
            assertNotNull(box);

            box.performClick();
            // Lets the main looper run so the dialog's fragment transaction commits before the
            // fragments are searched.
            PlayRoomHost.idle();
            Fragment grab = null;
            // Keeps the last MiriZoWebDialog found among the room's child fragments; null means
            // the tap opened none.
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MiriZoWebDialog) {
                    grab = fragment;
                }
            }
            assertNotNull(grab);
            // The grab page loads the list's base_info URL, passed under key_url.
            assertEquals("https://fe.service.example/grab", grab.requireArguments().getString("key_url"));

            // The removal push names the packet by red_id; it matches P1 from the list, so the
            // only box goes.
            PlayRoomHost.push(new SID42247Event(42247, 11, JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("red_id", "P1")))));
            assertNull(room.find(MiriZoBoxView.class));
        } finally {
            // The switch is put back off here so it is reset even when an assertion fails.
            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "0");
            room.leave();
        }
    }

    /**
     * The grab page's arguments hold a packet with extra info and survive a parcel, as saved
     * state does.
     */
    @Test
    public void grabPageArgumentsWithExtraSurviveAParcel() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        Parcel parcel = Parcel.obtain();
        try {
            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "1");
            // A packet whose extra is a one-key object, so the model in the arguments carries
            // nested data through the parcel.
            PlayRoomHost.push(packets(new JSONObject().put("desc", "活动")));
            room.find(MiriZoBoxView.class).performClick();
            PlayRoomHost.idle();
            Bundle args = null;
            for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MiriZoWebDialog) {
                    args = fragment.requireArguments();
                }
            }
            assertNotNull(args);
            // Writing and then rewinding to position 0 makes the read start at the bundle's first
            // byte; readBundle takes the model's class loader so the Serializable under key_model
            // can be resolved.
            args.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle restored = parcel.readBundle(MiriZoModel.class.getClassLoader());
            assertEquals("P1", ((MiriZoModel) restored.getSerializable("key_model")).id);
        } finally {
            // The parcel is recycled whether the test passes or fails.
            parcel.recycle();
            KVBaseConfig.setString("online_app_config", "enable_points_red_packet", "0");
            room.leave();
        }
    }
}
