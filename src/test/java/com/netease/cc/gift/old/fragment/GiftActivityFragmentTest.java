package com.netease.cc.gift.old.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;

import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An activity's gift list (landscape). A reply to the gift request (6144/51), read on the TCP
 * reader's thread, changes the shown list only on the UI thread, so the list and its adapter never
 * disagree on the number of rows while the list is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityFragmentTest {

    @Test
    public void replyChangesTheShownListOnlyOnTheUiThread() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        ChannelConfigDBUtil.cacheGameGiftData(Arrays.asList(gift(301, "Lantern"), gift(302, "Dumpling")).iterator(), null);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RoomController.getController(GiftShelfController.class).showGiftDetail(7, "Spring", "");
            idle();
            ListView list = null;
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof GiftActivityFragment) {
                    list = fragment.getView().findViewById(R.id.list_gift);
                }
            }
            replyFromReader(301);
            idle();
            assertEquals(1, list.getCount());

            // A second reply arrives while the list shows the first.
            replyFromReader(301, 302);
            assertEquals(list.getCount(), list.getAdapter().getCount());
            idle();
            assertEquals(2, list.getCount());
        } finally {
            host.leave();
        }
    }

    /** Posts a 6144/51 reply with these gift ids as the TCP reader thread does. */
    private static void replyFromReader(int... giftIds) throws Exception {
        JSONArray data = new JSONArray();
        for (int giftId : giftIds) {
            data.put(new JSONObject().put("gift_id", giftId));
        }
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID6144Event(6144, 51, json)));
        reader.start();
        reader.join();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static GiftModel gift(int saleId, String name) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.NAME = name;
        gift.PRICE = 10;
        return gift;
    }
}
