/*
 * Tests the disco and atmosphere handling in an entered audio hall, with the usual singleton setup
 * and restore. Each test first waits for the hall's own 42331/1 request before pushing any 42331/1
 * replies built by reply. The first test then checks the running state and float window, and
 * afterwards pushes a 42478/2 vibrate order and reads the shadow vibrator. The second checks
 * GiftLimitManager's verdicts and ends by pushing atmosphere_id -1, as the first does before its
 * vibrate step.
 */
package com.netease.cc.solnenia.controller.disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42331Event;
import com.netease.cc.common.tcp.event.SID42478Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.gift5.GiftLimitManager;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Seat party plays in an audio hall: the resumed hall asks for the disco (42331/1); a disco reply
 * shows the disco float window with its name and runs the disco, a reply without an atmosphere
 * ends it and hides the window. A clown's vibrate order (42478/2) then shakes the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaDiscoControllerTest {

    /**
     * Waits up to 60 rounds for a request from the client. Each round advances the main looper 500
     * ms and then polls the peer for up to 500 ms. It returns the first matching body, or fails
     * with an AssertionError such as "no 42331/1".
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

    /**
     * Result-0 envelope around data.
     */
    private static JsonData reply(JSONObject data) throws Exception {
        return JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
    }

    @Test
    public void discoRunsAndEndsThenClownShakes() throws Exception {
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
                await(peer, 42331, 1);
                // Looked up after the hall's request is seen, so the controller checked is the one
                // that sent it.
                SolneNiaDiscoController disco = RoomController.getController(SolneNiaDiscoController.class);

                // A positive atmosphere_id with a name, level, cost and times; remaining_time 200
                // of total_time 300. The disco is then expected to be running with its name in the
                // float window.
                PlayRoomHost.push(new SID42331Event(42331, 1, reply(new JSONObject().put("atmosphere_id", 12)
                        .put("name", "Disco Night").put("level", 1).put("next_need_cost", 25000)
                        .put("already_cost", 5000).put("total_time", 300).put("remaining_time", 200))));
                assertTrue(disco.isDiscoRunning());
                TextView name = room.getActivity().findViewById(R.id.tv_disco_float_window);
                assertEquals("Disco Night", name.getText().toString());
                // The float window is taken as the name label's direct parent.
                View window = (View) name.getParent();
                assertEquals(View.VISIBLE, window.getVisibility());

                // atmosphere_id -1 means no atmosphere; the same controller instance then reports
                // not running and the window is GONE.
                PlayRoomHost.push(new SID42331Event(42331, 1, reply(new JSONObject().put("atmosphere_id", -1))));
                assertFalse(disco.isDiscoRunning());
                assertEquals(View.GONE, window.getVisibility());

                Vibrator vibrator = (Vibrator) room.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate 1 is expected to produce a vibration of 300 ms, read back from the
                // shadow vibrator.
                PlayRoomHost.push(new SID42478Event(42478, 2, reply(new JSONObject().put("vibrate", 1))));
                assertEquals(300L, shadowOf(vibrator).getMilliseconds());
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

    /**
     * An atmosphere gift can be sent only while the applied atmosphere lists it; a new atmosphere
     * (a level change) takes the place of the old one's list.
     */
    @Test
    public void aNewAtmosphereReplacesTheGiftsOfTheOldOne() throws Exception {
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
                await(peer, 42331, 1);
                PlayRoomHost.push(new SID42331Event(42331, 1, reply(new JSONObject().put("atmosphere_id", 12)
                        .put("name", "Disco Night").put("level", 1).put("total_time", 300).put("remaining_time", 200)
                        .put("upgrade_sale_id_list", new JSONArray().put(1001)))));
                PlayRoomHost.push(new SID42331Event(42331, 1, reply(new JSONObject().put("atmosphere_id", 13)
                        .put("name", "Disco Night").put("level", 2).put("total_time", 300).put("remaining_time", 200)
                        .put("upgrade_sale_id_list", new JSONArray().put(1002)))));

                // isAtmosphereAllowed is false for a gift that an applied atmosphere lists, which
                // lets it be sent; any other atmosphere gift is refused with a tip.
                assertFalse(GiftLimitManager.getInstance().isAtmosphereAllowed(atmosphereGift(1002)));
                // 1001 was listed only by the replaced atmosphere and is now refused, so the old
                // list was replaced, not merged with the new one.
                assertTrue(GiftLimitManager.getInstance().isAtmosphereAllowed(atmosphereGift(1001)));

                // Clears the applied atmosphere before the room is left.
                PlayRoomHost.push(new SID42331Event(42331, 1, reply(new JSONObject().put("atmosphere_id", -1))));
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

    /**
     * Builds a minimal atmosphere gift: only SALE_ID and isAtmosphere = 1 are set on a fresh
     * GiftModel.
     */
    private static GiftModel atmosphereGift(int saleId) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.isAtmosphere = 1;
        return gift;
    }
}
