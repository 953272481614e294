package com.netease.cc.activity.channel.game.manager;

import static org.junit.Assert.assertEquals;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gift daily limits in the room: the limits come with 41016/43 (a full reload), 41016/3 changes
 * single gifts, and a reload marked is_bc keeps a gift's count from the same day.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftLimitManagerTest {

    @Test
    public void limitsAreLoadedMergedAndKeptWithinTheDay() throws Exception {
        GiftLimitManager manager = new GiftLimitManager();
        manager.start();
        try {
            receive(43, new JSONObject().put("data", limits(0, new JSONObject().put("101", 5).put("102", 3))));
            waitFor(manager, 101, 5);
            assertEquals(3, manager.getLimitNum(102));

            receive(3, new JSONObject().put("data", new JSONObject()
                    .put("day_limit_info", limits(0, new JSONObject().put("101", 2)))));
            waitFor(manager, 101, 2);
            assertEquals(3, manager.getLimitNum(102));

            receive(43, new JSONObject().put("data", limits(1, new JSONObject().put("101", 9).put("103", 1))));
            waitFor(manager, 103, 1);
            assertEquals(2, manager.getLimitNum(101));
            assertEquals(-1, manager.getLimitNum(102));
        } finally {
            manager.stop();
        }
    }

    private static JSONObject limits(int isBc, JSONObject limitInfo) throws Exception {
        return new JSONObject().put("day", "2026-12-15").put("is_bc", isBc).put("limit_info", limitInfo);
    }

    /** Posted as TCPClient delivers 41016 packets: (sid, cid, data). */
    private static void receive(int cid, JSONObject body) {
        EventBus.getDefault().post(new SID41016Event(41016, cid, JsonData.obtain(body)));
    }

    /** The manager takes the events on a background thread. */
    private static void waitFor(GiftLimitManager manager, int giftId, int limit) throws InterruptedException {
        for (int i = 0; i < 100 && manager.getLimitNum(giftId) != limit; i++) {
            Thread.sleep(20);
        }
        assertEquals(limit, manager.getLimitNum(giftId));
    }
}
