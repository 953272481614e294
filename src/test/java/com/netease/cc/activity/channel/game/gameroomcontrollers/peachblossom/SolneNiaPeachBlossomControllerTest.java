package com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42452Event;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Peach-blossom confessions: a confession banner broadcast (42452/2) reaches the room's banner
 * only when it names a room and sub-channel to join; the tip broadcast (42452/3) hands on its
 * text unless it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaPeachBlossomControllerTest {

    @Test
    public void bannerNeedsRoomToJoinAndTipNeedsText() throws Exception {
        SolneNiaPeachBlossomController.ConfessionViewModel confessions = new SolneNiaPeachBlossomController.ConfessionViewModel();

        push(2, new JSONObject().put("room_id", 900).put("subcid", 0).put("from_nick", "ann"));
        push(3, new JSONObject().put("text", ""));
        assertNull(confessions.getBannerLiveData().getValue());
        assertNull(confessions.getTipLiveData().getValue());

        push(2, new JSONObject().put("room_id", 900).put("subcid", 901).put("from_nick", "ann").put("to_nick", "ben"));
        push(3, new JSONObject().put("text", "A confession is on its way"));
        assertEquals(901, confessions.getBannerLiveData().getValue().subcid);
        assertEquals("ann", confessions.getBannerLiveData().getValue().from_nick);
        assertEquals("A confession is on its way", confessions.getTipLiveData().getValue());
    }

    /** Posts the broadcast as TCPClient does (sid, cid, data), then runs what it hands to the main thread. */
    private static void push(int cid, JSONObject data) throws Exception {
        EventBus.getDefault().post(new SID42452Event(42452, cid,
                JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
