package com.netease.cc.gift.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.common.LocalTcpServer;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.model.PackageOrPropCategoryViewModel;

import event.ItemEvent;

import giftevent.GiftTipChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The backpack and prop tabs: when the room starts a logged-in user asks for the gift config
 * (41016/40) and both lists (41016/23, giftType 1 and 2); the config's expired ids mark the items
 * and set the user's overdue flags, and selecting an expired item removes its mark, asks for its
 * sale state (41016/41) and clears the flag once none is left; the package list reply becomes the
 * backpack's items with their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftExpireControllerTest {

    public static class Collector {
        final List<Integer> tips = new ArrayList<>();

        @Subscribe
        public void onEvent(GiftTipChangeEvent event) {
            tips.add(event.type);
        }
    }

    @Test
    public void roomStartLoadsListsAndExpiredItemsAreCleared() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(new ItemEvent(host));
            GiftRoomHost.idle();
            assertNotNull(peer.next(41016, 40));
            assertEquals(1, peer.next(41016, 23).getInt("giftType"));
            assertEquals(2, peer.next(41016, 23).getInt("giftType"));

            receive(40, new JSONObject().put("saleid_list_1", new JSONArray().put(55))
                    .put("saleid_list_2", new JSONArray().put(66)));
            GiftExpireController expire = RoomController.getController(GiftExpireController.class);
            String uid = UserConfig.getUserUID();
            assertTrue(expire.containsSaleId(55));
            assertTrue(expire.containsSaleId(66));
            assertTrue(GiftConfig.getPackageHasOverdue(uid));
            assertTrue(GiftConfig.getPropHasOverdue(uid));

            collector.tips.clear();
            expire.removeExpiredItem(55);
            assertEquals(55, peer.next(41016, 41).getInt("saleid"));
            assertFalse(expire.containsSaleId(55));
            assertFalse(GiftConfig.getPackageHasOverdue(uid));
            assertTrue(GiftConfig.getPropHasOverdue(uid));
            // An id that is not expired changes nothing.
            expire.removeExpiredItem(77);
            assertTrue(expire.containsSaleId(66));
            assertEquals("[2]", collector.tips.toString());

            // The package list reply: items are looked up in the cached gift config; props (type 2)
            // stay out of the package list.
            GiftModel prop = gift(66);
            prop.type = 2;
            ChannelConfigDBUtil.cacheGameGiftData(Arrays.asList(gift(55), prop).iterator(), null);
            receive(23, new JSONObject().put("giftType", 1).put("giftList", new JSONArray()
                    .put(new JSONObject().put("saleid", 55).put("num", 3))
                    .put(new JSONObject().put("saleid", 66).put("num", 1))));
            List<GiftModel> packages = null;
            for (int i = 0; i < 50 && packages == null; i++) {
                Thread.sleep(20);
                GiftRoomHost.idle();
                packages = expire.getGiftViewModel().getPackageGifts().getValue();
            }
            assertEquals(1, packages.size());
            assertEquals(55, packages.get(0).SALE_ID);
            assertEquals(3, packages.get(0).cn);
        } finally {
            EventBus.getDefault().unregister(collector);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    @Test
    public void packageReplyWithoutListEmptiesTheBackpack() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            PackageOrPropCategoryViewModel model = RoomController.getController(GiftExpireController.class)
                    .getGiftViewModel();
            model.getPackageGifts().setValue(new ArrayList<>(Arrays.asList(gift(55))));
            // An empty backpack: the reply carries no list.
            receive(23, new JSONObject().put("giftType", 1));
            assertEquals(0, model.getPackageGifts().getValue().size());
        } finally {
            host.leave();
        }
    }

    private static GiftModel gift(int saleId) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        return gift;
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from a reader thread. */
    private static void receive(int cid, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41016Event(41016, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
