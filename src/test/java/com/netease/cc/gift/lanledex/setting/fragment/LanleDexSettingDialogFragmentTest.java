/*
 * Two Robolectric tests drive the quick-send gift setting through its views and then check what
 * SelectedGiftConfig holds. The first test posts a QuickEntranceHolder for a bare entrance view
 * and taps it. It then publishes the shelf tabs again, taps a gift row by its label and confirms.
 * The second test shows the setting directly, recreates the activity and confirms on the restored
 * dialog. Both tests step the main looper through idle, which advances it 700 ms per call, and the
 * first reaches rows through find and itemOf. Each test resets SelectedGiftConfig in finally, so a
 * stored choice does not carry into the next test.
 */
package com.netease.cc.gift.lanledex.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.room.keys.QuickEntranceHolder;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.roomdata.channel.RoomAppModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing the quick-send gift: with none chosen, a single tap on the room's quick-send entrance
 * opens the setting with the shelf's gifts; the gift confirmed there is stored for the user and
 * the entrance then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanleDexSettingDialogFragmentTest {

    @Test
    public void confirmedGiftIsStoredAndShownOnEntrance() throws Exception {
        // Pins the shadow clock at 10 000 ms so each run starts from the same time.
        SystemClock.setCurrentTimeMillis(10_000);
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            UserConfig.setTcpLogin(true);
            // Clears any stored choice, so the entrance starts with no gift chosen.
            SelectedGiftConfig.reset();
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            // The shelf holds one Hot tab with Rose (100) and Star (101).
            shelf.getGiftTabViewModel().getGiftTabs().setValue(shelfTabs());

            // The entrance holds only an icon with the img_quick_send_gift id, which is the view
            // the code under test shows once a gift is chosen.
            FrameLayout entrance = new FrameLayout(host.getContext());
            ImageView icon = new ImageView(host.getContext());
            icon.setId(R.id.img_quick_send_gift);
            entrance.addView(icon, new FrameLayout.LayoutParams(10, 10));
            host.getContainerView().addView(entrance);
            RoomAppModel app = new RoomAppModel();
            app.playId = "quick_send_gift";
            // Posting the holder with playId quick_send_gift hands this entrance to the subscriber
            // on the default EventBus.
            EventBus.getDefault().post(new QuickEntranceHolder(entrance, app));
            idle();
            // With nothing chosen, the entrance is visible but its icon is not shown.
            assertEquals(View.VISIBLE, entrance.getVisibility());
            assertFalse(icon.isShown());

            // With no gift chosen, this tap opens the setting dialog as a child of the host.
            entrance.performClick();
            idle();
            // The setting reloads the shelf; the gift config database is not there on the JVM, so
            // the tabs arrive as the shelf publishes what it read.
            Thread.sleep(300);
            idle();
            // Publishing the tabs again after the reload gives the setting the two gifts to list.
            shelf.getGiftTabViewModel().getGiftTabs().setValue(shelfTabs());
            idle();
            // Keeps the last matching fragment. If the tap opened no setting, setting stays null
            // and the next line throws.
            LanleDexSettingDialogFragment setting = null;
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof LanleDexSettingDialogFragment) {
                    setting = (LanleDexSettingDialogFragment) fragment;
                }
            }
            // Taps the row that holds the shown Star label, which chooses 101 rather than Rose's
            // 100.
            itemOf(find(setting.getView(), "Star")).performClick();
            idle();
            setting.getView().findViewById(R.id.confirm).performClick();
            idle();

            // Confirm stored Star's sale id 101, and the entrance icon became visible.
            assertEquals(101, SelectedGiftConfig.getSelectedGiftData().gift.SALE_ID);
            assertEquals(View.VISIBLE, icon.getVisibility());
        } finally {
            SelectedGiftConfig.reset();
            UserConfig.setTcpLogin(false);
            host.leave();
        }
        // Runs after finally, so it checks that reset left no selected gift data.
        assertNull(SelectedGiftConfig.getSelectedGiftData());
    }

    /** The setting shown from the gift shelf (source 2) is re-created when the app is restored. */
    @Test
    public void restoredSettingKeepsItsSource() {
        SystemClock.setCurrentTimeMillis(10_000);
        // A bare activity whose fragment manager hosts the dialog outside any room.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            // A stored choice of Rose (100) gives the setting a gift to confirm.
            SelectedGiftConfig.save(gift(100, "Rose"), 0, 1, 0, "");
            // Shows the setting with source 2.
            LanleDexSettingDialogFragment.show5(screen.get().getSupportFragmentManager(), 2);
            idle();
            // Recreation destroys the dialog and restores it from saved state, so the source must
            // survive that for the assertion to hold.
            screen.recreate();
            idle();
            // Looked up by TAG on the new activity's manager, because the old instance went with
            // the old activity.
            Fragment setting = screen.get().getSupportFragmentManager().findFragmentByTag(LanleDexSettingDialogFragment.TAG);
            setting.getView().findViewById(R.id.confirm).performClick();
            idle();
            // The source stored for the current user's UID is the 2 passed to show5, which shows
            // the restored dialog kept it.
            assertEquals(2, SelectedGiftConfig.getSetSource(UserConfig.getUserUID()));
        } finally {
            SelectedGiftConfig.reset();
            // Takes the activity through pause, stop and destroy so it does not outlive the test.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds a new list on each call, with both sale ids also in the tab's sale id list, so each
     * setValue publishes new objects.
     */
    private static LinkedList<GiftTabModel> shelfTabs() {
        GiftTabModel tab = new GiftTabModel();
        tab.categoryId = "Hot";
        tab.category = "Hot";
        tab.setGifts(new LinkedList<>(Arrays.asList(gift(100, "Rose"), gift(101, "Star"))));
        tab.getSaleIds().addAll(Arrays.asList(100, 101));
        return new LinkedList<>(Arrays.asList(tab));
    }

    private static GiftModel gift(int saleId, String name) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.NAME = name;
        return gift;
    }

    private static void idle() {
        // Advances the main looper 700 ms and runs every task due by then. One call after each
        // step lets posted work and short delays finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        // contentEquals compares against whatever CharSequence the TextView holds, and isShown
        // skips matches in hidden views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Searches depth-first in child order, so the first shown match wins. Returns null when
        // nothing matches.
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
        // Climbs until the parent is the RecyclerView, so the result is the row view whose click
        // selects the gift. The view must sit inside a RecyclerView, otherwise the walk runs off
        // the top of the tree and throws.
        View item = view;
        ViewParent parent = item.getParent();
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
