/*
 * Runs the real gift panel in a Robolectric room host, loads two one-gift tabs into the shelf's
 * tab view model, pages to the second tab and clicks the "Star" item twice. The detail popup that
 * opens is read from Robolectric's record of the latest popup window, and its buy button is
 * pressed. The test instance registers itself on EventBus, so its onEvent collects the gift handed
 * back. The EventBus, the popup manager and the host outlive the test, so finally unregisters,
 * dismisses the top popup and leaves the host.
 */
package com.netease.cc.gift.detailpopwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.view.GiftShelfFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A gift's details on the gift panel: tapping the selected gift again opens its detail popup with
 * its name and the banner count of its options, and the popup's buy button closes it and hands the
 * gift back to the panel to choose its count.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailInfoPopWinManagerTest {

    /**
     * Filled by onEvent on action 1. JUnit creates a new test instance for each test method, so
     * the list starts empty.
     */
    private final List<GiftModel> picked = new ArrayList<>();

    @Test
    public void secondTapShowsDetailAndBuyOpensCountPicker() throws Exception {
        // Fixes the Robolectric clock at a known start, so the 700 ms idle steps and the time
        // between the two clicks are the same on each run.
        SystemClock.setCurrentTimeMillis(10_000);
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        EventBus.getDefault().register(this);
        try {
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            shelf.showGiftDialog(0, -1, 1, null);
            idle();
            GiftModel rose = new GiftModel();
            rose.SALE_ID = 100;
            rose.NAME = "Rose";
            GiftModel star = new GiftModel();
            star.SALE_ID = 101;
            star.NAME = "Star";
            star.PRICE = 10;
            star.isOptionsFixed = 1;
            // Options and their descriptions pair by position. The third description goes with
            // option 66, which the popup is expected to name in its banner text.
            star.options = "1,10,66";
            star.options_desc = "a,b,横幅";
            shelf.getGiftTabViewModel().getGiftTabs().setValue(
                    new LinkedList<>(Arrays.asList(tab("Hot", rose), tab("Fun", star))));
            idle();
            GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            GiftTabFragment tabFragment = (GiftTabFragment) shelfFragment.getChildFragmentManager().getFragments()
                    .get(0).getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            tabFragment.getViewPager().setCurrentItem(1, false);
            idle();
            // Both clicks go to the same item view, with idle() after each. The first selects the
            // gift; the second, on the already selected gift, opens its detail.
            View item = itemOf(find(tabFragment.getViewPager(), "Star"));
            item.performClick();
            idle();
            item.performClick();
            idle();

            // The shadow application keeps the most recently shown PopupWindow, which must be the
            // detail popup class and still showing.
            PopupWindow detail = latestPopup();
            assertTrue(detail instanceof GiftDetailPopWindow);
            assertTrue(detail.isShowing());
            View content = detail.getContentView();
            assertEquals("Star", ((TextView) content.findViewById(R.id.tv_gift_name)).getText().toString());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_option_banner, "66"),
                    ((TextView) content.findViewById(R.id.tv_gift_option)).getText().toString());

            // After the buy click, the popup must be closed and onEvent must have recorded exactly
            // one gift, the Star with sale id 101.
            content.findViewById(R.id.btn_buy).performClick();
            idle();
            assertFalse(detail.isShowing());
            assertEquals(1, picked.size());
            assertEquals(101, picked.get(0).SALE_ID);
        } finally {
            EventBus.getDefault().unregister(this);
            // Dismisses any popup still on top, so a failed assertion above does not leave one
            // open for later tests.
            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
            host.leave();
        }
    }

    /** The gift the detail hands back to the panel to choose its count. */
    @Subscribe
    public void onEvent(DetailInfoPopWinEvent event) {
        // Only action 1 is recorded; events with any other action are ignored.
        if (event.action == 1) {
            picked.add((GiftModel) event.object);
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * A tab holding one gift, with the name used as both categoryId and category.
     */
    private static GiftTabModel tab(String name, GiftModel gift) {
        GiftTabModel tab = new GiftTabModel();
        tab.categoryId = name;
        tab.category = name;
        tab.setGifts(new LinkedList<>(Arrays.asList(gift)));
        return tab;
    }

    private static void idle() {
        // Moves the main looper clock 700 ms ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        // First shown TextView with exactly this text in a depth-first walk, or null when none
        // matches.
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
        // Returns the RecyclerView's direct child above the view. A null view, or one with no
        // RecyclerView ancestor, throws instead.
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
