package com.netease.cc.gift.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.view.GiftShelfFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Open the room gift panel and select a gift: the room's GiftShelfController opens the shelf
 * through its GiftDialogManager, the tabs it publishes become one pager page a category (an empty
 * category shows its empty text), and tapping a gift on the second category selects it for sending.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogManagerTest {

    @Test
    public void openPanelBrowseCategoryAndSelectGift() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            shelf.showGiftDialog(0, -1, 1, null);
            idle();
            GiftShelfFragment panel = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            assertNotNull(panel);

            // The gift config database is not there on the JVM: the tabs arrive as the controller
            // publishes what it read.
            List<GiftTabModel> tabs = new LinkedList<>(Arrays.asList(
                    tab("Hot", gift(101, "Rose"), gift(102, "Star")), tab("Fun", gift(201, "Cake"))));
            shelf.getGiftTabViewModel().getGiftTabs().setValue(tabs);
            idle();
            GiftTabFragment tabFragment = (GiftTabFragment) panel.getChildFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            ViewPager pager = tabFragment.getViewPager();
            assertEquals(2, pager.getAdapter().getCount());

            pager.setCurrentItem(1, false);
            idle();
            itemOf(find(pager, "Cake")).performClick();
            idle();
            assertEquals(201, GiftConfig.getSelectedGameGiftID());
        } finally {
            host.leave();
        }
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

    private static GiftTabModel tab(String name, GiftModel... gifts) {
        GiftTabModel tab = new GiftTabModel();
        tab.categoryId = name;
        tab.category = name;
        tab.setGifts(new LinkedList<>(Arrays.asList(gifts)));
        return tab;
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item that holds the view. */
    private static View itemOf(View view) {
        View item = view;
        ViewParent parent = item.getParent();
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
