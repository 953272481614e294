package app.gift5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41864Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.gift.GiftRoomHost;

import gift.othercontroller.SaleStateController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gift sale state and send limits: the 41016/33 reply restricts the listed sale ids, gifts above the
 * user's wealth level and gifts that need more registration days than the user has, and marks the
 * shelf gifts; a failed reply or another cid changes nothing, and logout clears the limits. In a
 * room, the 41864/1 sale state opens the listed sale ids while open is 1.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftLimitManagerTest {

    private final GiftLimitManager limits = GiftLimitManager.getInstance();

    @Before
    public void setUp() {
        // The wealth level is read only for a user logged in over TCP.
        UserConfig.setTcpLogin(true);
        UserConfig.setUserWealthLevel(3);
    }

    @After
    public void tearDown() {
        limits.resetLimits(false);
        UserConfig.removeUserWealthLevel();
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void replyRestrictsByIdWealthAndDaysUntilLogout() throws Exception {
        receive(33, 0, new JSONObject().put("b_saleids", new JSONArray().put(5))
                .put("shelf_b_saleids", new JSONArray().put(7)).put("registration_days", 10));

        assertTrue(limits.isRestrictedById(5, 0, 0));
        assertFalse(limits.isRestrictedById(6, 3, 10));
        assertTrue(limits.isRestrictedById(6, 4, 0));
        assertTrue(limits.isRestrictedById(6, 0, 11));
        GiftModel shelf = new GiftModel();
        shelf.SALE_ID = 7;
        assertTrue(limits.isShelfGift(shelf));

        // Neither a failed reply nor another cid replaces the limits.
        receive(33, 1, new JSONObject().put("b_saleids", new JSONArray()).put("registration_days", 0));
        receive(34, 0, new JSONObject().put("b_saleids", new JSONArray()).put("registration_days", 0));
        assertTrue(limits.isRestrictedById(5, 0, 0));
        assertFalse(limits.isRestrictedById(6, 0, 10));

        EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
        assertFalse(limits.isRestrictedById(5, 0, 0));
        assertFalse(limits.isShelfGift(shelf));
        assertTrue(limits.isRestrictedById(6, 0, 1));
    }

    @Test
    public void saleStateOpensTheListedSaleIdsInTheRoom() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            SaleStateController sale = RoomController.getController(SaleStateController.class);
            assertFalse(sale.isSaleId(11));

            post(new SID41864Event(41864, 1, reply(0, new JSONObject().put("open", 1)
                    .put("saleids", new JSONArray().put(11).put(12)))));
            assertTrue(sale.isSaleId(11));
            assertFalse(sale.isSaleId(13));

            // Closing keeps the ids, so reopening without a list opens them again.
            post(new SID41864Event(41864, 1, reply(0, new JSONObject().put("open", 0))));
            assertFalse(sale.isSaleId(11));
            post(new SID41864Event(41864, 1, reply(0, new JSONObject().put("open", 1))));
            assertTrue(sale.isSaleId(12));

            post(new SID41864Event(41864, 2, reply(0, new JSONObject().put("open", 0))));
            post(new SID41864Event(41864, 1, reply(1, new JSONObject().put("open", 0))));
            assertTrue(sale.isSaleId(12));
        } finally {
            host.leave();
        }
    }

    private static JsonData reply(int result, JSONObject data) throws Exception {
        return JsonData.obtain(new JSONObject().put("result", result).put("data", data));
    }

    /** Posts the event as TCPClient does, from a reader thread. */
    private static void post(Object event) throws Exception {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from a reader thread. */
    private static void receive(int cid, int result, JSONObject data) throws Exception {
        post(new SID41016Event(41016, cid, reply(result, data)));
    }
}
