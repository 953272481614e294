package com.netease.cc.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.config.ChannelGiftParser;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;

import event.ItemEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift panel's gift tab, its gifts read from the stored game gift config (gifts 9001 and 9002
 * in the categories given). A shelf opened before the config was there lists a single category's
 * gifts once the shelf reloads (the last-sent gifts, 41016/33, arrive). On a luxury-car tab, a car
 * the room's config (42550/1) has not unlocked shows the not-unlocked button in place of 赠送 when
 * picked, and its detail shows the 豪车 entry.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftShelfContentFragmentNewTest {

    @Test
    public void singleCategoryListsItsGiftsAfterReload() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            GiftTabFragment tabs = openShelf(host);
            storeGifts(new JSONArray().put(category("hot", 0, 9001, 9002)));
            peer.reply(41016, 33, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("last_saleids", new JSONArray().put(9002))));
            BaseGiftCategoryFragment page = page(tabs, 0);
            for (int i = 0; i < 40 && page.getGiftCount() == 0; i++) {
                idle();
                page = page(tabs, 0);
            }
            assertEquals(2, page.getGiftCount());
            assertTrue(page.recyclerViewGift.isShown());
            assertFalse(page.emptyText != null && page.emptyText.isShown());
        } finally {
            host.leave();
        }
    }

    /** In a landscape room the luxury-car tab lists its cars as plain gifts. */
    @Test
    public void pickedLockedCarShowsNotUnlocked() throws Exception {
        GiftRoomHost host = enterWithLockedCar();
        try {
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            GiftTabFragment tabs = openShelf(host);
            tabs.getViewPager().setCurrentItem(1, false);
            idle();
            itemOf(find(tabs.getViewPager(), "g9002")).performClick();
            idle();
            View panel = host.getChildFragmentManager().findFragmentByTag(GiftShelfFragment.class.getSimpleName()).getView();
            assertEquals(View.VISIBLE, panel.findViewById(R.id.btn_not_unlock).getVisibility());
            assertEquals(View.INVISIBLE, panel.findViewById(R.id.send_container).getVisibility());
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    @Test
    public void carDetailShowsTheLuxuryEntry() throws Exception {
        GiftRoomHost host = enterWithLockedCar();
        try {
            GiftTabFragment tabs = openShelf(host);
            tabs.getViewPager().setCurrentItem(1, false);
            idle();
            // The tab picks its first car as it shows; a tap on the picked car shows its detail.
            itemOf(find(tabs.getViewPager(), "g9002")).performClick();
            idle();
            View detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertNotNull(find(detail, RuntimeEnvironment.getApplication().getString(R.string.gift_detail_luxury_car)));
        } finally {
            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    /**
     * A room whose gifts are 9001 and, on a luxury-car tab, car 9002, which the room's car config
     * (42550/1, asked by a user logged in over TCP when the room starts) has not unlocked.
     */
    private static GiftRoomHost enterWithLockedCar() throws Exception {
        storeGifts(new JSONArray().put(category("hot", 0, 9001)).put(category("cars", 1, 9002)));
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(new ItemEvent(host));
            GiftRoomHost.idle();
            peer.next(42550, 1);
            peer.reply(42550, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("car_cfg", new JSONArray().put(new JSONObject().put("saleid", 9002).put("unlock", 0)))));
            Thread.sleep(300);
            GiftRoomHost.idle();
        }
        return host;
    }

    /** The game gift config as the app stores it from its online data. */
    private static void storeGifts(JSONArray categories) throws Exception {
        JSONArray gifts = new JSONArray();
        for (int id : new int[]{9001, 9002}) {
            gifts.put(new JSONObject().put("saleid", id).put("name", "g" + id).put("template", 1).put("type", 1));
        }
        assertTrue(ChannelGiftParser.applyGameGiftConfig(new JSONObject().put("version", "7")
                .put("coopgame_gift", new JSONObject()).put("conf", gifts)
                .put("default_category_gifts", new JSONObject().put("default", categories)), "7"));
    }

    private static JSONObject category(String name, int showType, int... saleIds) throws Exception {
        JSONArray ids = new JSONArray();
        for (int id : saleIds) {
            ids.put(id);
        }
        return new JSONObject().put("category_id", name).put("category_name", name)
                .put("show_type", showType).put("saleids", ids);
    }

    /** Opens the gift panel on its gift tab, as the room's gift button does. */
    private static GiftTabFragment openShelf(GiftRoomHost host) throws Exception {
        RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
        idle();
        Fragment shelf = host.getChildFragmentManager().findFragmentByTag(GiftShelfFragment.class.getSimpleName());
        return (GiftTabFragment) shelf.getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("gift_category_fragment");
    }

    private static BaseGiftCategoryFragment page(GiftTabFragment tabs, int position) {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (((BaseGiftCategoryFragment) fragment).getGiftCategory() == position) {
                return (BaseGiftCategoryFragment) fragment;
            }
        }
        return null;
    }

    /** Runs the main thread, after a short real pause for the loads off it. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    /** The list item that holds the view. */
    private static View itemOf(View view) {
        View item = view;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
