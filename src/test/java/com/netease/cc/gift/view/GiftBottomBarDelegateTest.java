/*
 * Each test enters a room through GiftRoomHost, opens the panel with showGiftDialog and advances
 * the main looper with the idle helper. Gift tabs are injected by setting the tab view model's
 * LiveData, and gifts and counts are found by text with find, then clicked through their list row
 * with itemOf. Server replies are posted on a separate thread as SID41016Event, and HTTP is
 * answered by an OkHttp interceptor with no network. Speakers, login and the HTTP configurer are
 * shared across tests, so each test restores what it changed in finally.
 */
package com.netease.cc.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LocalTcpServer;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.luxurycar.LuxuryCarCategoryFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift panel's bottom bar. Choose the gift count and combo-send: the count picker offers the
 * gift's counts, the chosen count is shown and sent with the gift (41016/3) to the speaker, and
 * the combo in the reply turns the send button into the combo ring. Recharge: a logged-out user is
 * sent to login, a logged-in one to payment in the panel's orientation. A user who may still make a
 * first recharge (asked when the panel starts) sees the first-recharge icon in the recharge
 * button's place. A luxury-car tab lists its cars.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBottomBarDelegateTest {

    @Test
    public void pickedCountIsSentAndComboShowsRing() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        SpeakerModel speaker = new SpeakerModel();
        speaker.uid = "777";
        speaker.nick = "Anchor";
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Sending requires login; it is turned off again in finally.
            UserConfig.setTcpLogin(true);
            // The speaker list is a shared singleton; adding uid 777 gives the panel a recipient,
            // and finally removes it.
            ChannelDataController.getInstance().getSessionManager().getSpeakers().add(speaker);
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
            // A fixed option list of "1,10,66" is what the count picker must offer for this gift;
            // the rose has none.
            star.isOptionsFixed = 1;
            star.options = "1,10,66";
            // Replacing the tabs LiveData value is what makes the panel build its pages: tab 0
            // "Hot" with the rose, tab 1 "Fun" with the star.
            shelf.getGiftTabViewModel().getGiftTabs().setValue(
                    new LinkedList<>(Arrays.asList(tab("Hot", rose), tab("Fun", star))));
            idle();
            GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            // The category fragment sits two levels down: the shelf's first child fragment, then
            // that fragment's child tagged "gift_category_fragment".
            GiftTabFragment tabFragment = (GiftTabFragment) shelfFragment.getChildFragmentManager().getFragments()
                    .get(0).getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            // false jumps without animation, so one idle is enough to show the star's page.
            tabFragment.getViewPager().setCurrentItem(1, false);
            idle();
            View panel = shelfFragment.getView();
            // find only matches shown views, so it picks the star on the current page; itemOf
            // climbs to the RecyclerView row so the click reaches the item's listener.
            itemOf(find(tabFragment.getViewPager(), "Star")).performClick();
            idle();

            // Opens the count picker as a popup window; its content view is read from the latest
            // popup.
            panel.findViewById(R.id.gift_num_container).performClick();
            idle();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(find(picker, "66") != null);
            itemOf(find(picker, "10")).performClick();
            idle();
            assertEquals("10", ((TextView) panel.findViewById(R.id.tv_gift_number)).getText().toString());

            // The panel's gift security check runs in the background when it opens.
            Thread.sleep(200);
            panel.findViewById(R.id.btn_send).performClick();
            idle();
            // next takes the next 41016/3 request the peer received; its saleid and num must match
            // the star and the picked count 10.
            JSONObject sent = peer.next(41016, 3);
            assertEquals(101, sent.getInt("saleid"));
            assertEquals(10, sent.getInt("num"));

            View ring = panel.findViewById(R.id.gift_batter_container);
            // The ring stays hidden until a reply with a combo arrives.
            assertEquals(View.GONE, ring.getVisibility());
            JSONObject combo = new JSONObject().put("saleid", 101).put("num", 10)
                    .put("comboid", "c1").put("combo", 12).put("combo_cd", 3);
            JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", combo));
            // Posted from its own thread like the reader, then joined, so the post has finished
            // before the looper runs.
            Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41016Event(41016, 3, json)));
            reader.start();
            reader.join();
            idle();
            assertEquals(View.VISIBLE, ring.getVisibility());
            // The ring takes the send button's place: the button becomes INVISIBLE while the ring
            // is VISIBLE.
            assertEquals(View.INVISIBLE, panel.findViewById(R.id.btn_send).getVisibility());
        } finally {
            ChannelDataController.getInstance().getSessionManager().getSpeakers().remove(speaker);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    /**
     * A long press on the combo ring repeats the combo until the touch ends. A touch that the
     * system cancels ends it as a lift does, so the ring then times out.
     */
    @Test
    public void cancelledLongPressLetsTheComboRingEnd() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        SpeakerModel speaker = new SpeakerModel();
        speaker.uid = "777";
        speaker.nick = "Anchor";
        try {
            UserConfig.setTcpLogin(true);
            ChannelDataController.getInstance().getSessionManager().getSpeakers().add(speaker);
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            shelf.showGiftDialog(0, -1, 1, null);
            idle();
            GiftModel star = new GiftModel();
            star.SALE_ID = 101;
            star.NAME = "Star";
            star.PRICE = 10;
            // A single tab keeps the star on the first page, so no paging is needed.
            shelf.getGiftTabViewModel().getGiftTabs().setValue(new LinkedList<>(Arrays.asList(tab("Hot", star))));
            idle();
            GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            GiftTabFragment tabFragment = (GiftTabFragment) shelfFragment.getChildFragmentManager().getFragments()
                    .get(0).getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            itemOf(find(tabFragment.getViewPager(), "Star")).performClick();
            idle();
            // A combo reply with combo 1 and combo_cd 3 shows the ring, which the cancelled press
            // below must then let time out.
            JSONObject combo = new JSONObject().put("saleid", 101).put("num", 1)
                    .put("comboid", "c1").put("combo", 1).put("combo_cd", 3);
            JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", combo));
            Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41016Event(41016, 3, json)));
            reader.start();
            reader.join();
            idle();
            View ring = shelfFragment.getView().findViewById(R.id.gift_batter_container);
            assertEquals(View.VISIBLE, ring.getVisibility());

            View button = ring.findViewById(R.id.batter_btn);
            long down = SystemClock.uptimeMillis();
            // The press lands at (1, 1) inside the button, with down time and event time equal for
            // the first event.
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Running the looper past the long-press timeout, plus a 100 ms margin, lets the long
            // press fire and the repeat start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            // CANCEL rather than UP, with the same down time, as the system sends when it takes
            // the touch away.
            button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 1, 1, 0));
            // Up to 150 rounds of 50 ms real sleep plus 50 ms of looper time (about 7.5 s each
            // way), stopping once the ring is no longer visible.
            for (int i = 0; i < 150 && ring.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // GONE shows the cancel stopped the repeat; a repeat still running would keep the ring
            // up.
            assertEquals(View.GONE, ring.getVisibility());
        } finally {
            ChannelDataController.getInstance().getSessionManager().getSpeakers().remove(speaker);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    @Test
    public void rechargeAsksLoginFirst() {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            idle();
            View panel = host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName()).getView();
            // No login has been set in this test, so the first click must go to the login screen.
            panel.findViewById(R.id.btn_recharge).performClick();
            idle();
            // getNextStartedActivity removes the intent it returns, so the second call below sees
            // only the payment start.
            assertEquals("com.netease.cc.login.activity.LoginActivity", nextStarted().getComponent().getClassName());

            UserConfig.setTcpLogin(true);
            panel.findViewById(R.id.btn_recharge).performClick();
            idle();
            Intent pay = nextStarted();
            assertEquals("com.netease.cc.pay.PaymentActivity", pay.getComponent().getClassName());
            // The extra carries the panel's orientation to the payment screen.
            assertTrue(pay.hasExtra("orientation"));
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    @Test
    public void firstRechargeIconTakesTheRechargePlace() throws Exception {
        // The interceptor runs on OkHttp's threads while the test thread reads the list, hence a
        // concurrent list.
        List<HttpUrl> asked = new CopyOnWriteArrayList<>();
        // Every request is answered locally with 200. Only the first-recharge path gets
        // is_first_recharge true; any other gets "{}".
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked.add(chain.request().url());
            String body = chain.request().url().encodedPath().endsWith("/webfirstrecharge/get_user_info")
                    ? "{\"data\":{\"is_first_recharge\":true}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            idle();
            View panel = host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName()).getView();
            View icon = panel.findViewById(R.id.iv_first_recharge);
            // Up to 100 rounds of 20 ms real sleep plus 700 ms of looper time, ending once the
            // HTTP reply has shown the icon.
            for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertEquals(View.INVISIBLE, panel.findViewById(R.id.btn_recharge).getVisibility());
            // Finds the first first-recharge request and checks its client query parameter is "3".
            assertEquals("3", asked.stream().filter(url -> url.encodedPath().endsWith("/webfirstrecharge/get_user_info"))
                    .findFirst().get().queryParameter("client"));
        } finally {
            // Puts back the image-cache configurer so later tests do not keep this interceptor.
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
            host.leave();
        }
    }

    @Test
    public void luxuryCarTabListsCars() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            shelf.showGiftDialog(0, -1, 1, null);
            idle();
            GiftModel rose = new GiftModel();
            rose.SALE_ID = 100;
            GiftModel car = new GiftModel();
            car.SALE_ID = 102;
            car.NAME = "Car";
            GiftTabModel cars = tab("Cars", car);
            // showType 1 is what makes this tab's page a LuxuryCarCategoryFragment instead of a
            // normal gift page.
            cars.showType = 1;
            shelf.getGiftTabViewModel().getGiftTabs().setValue(new LinkedList<>(Arrays.asList(tab("Hot", rose), cars)));
            idle();
            GiftShelfFragment shelfFragment = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            GiftTabFragment tabFragment = (GiftTabFragment) shelfFragment.getChildFragmentManager().getFragments()
                    .get(0).getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            tabFragment.getViewPager().setCurrentItem(1, false);
            idle();
            LuxuryCarCategoryFragment page = null;
            // Scans all child fragments; if several match, the last one wins.
            for (Fragment fragment : tabFragment.getChildFragmentManager().getFragments()) {
                if (fragment instanceof LuxuryCarCategoryFragment) {
                    page = (LuxuryCarCategoryFragment) fragment;
                }
            }
            // One car was given, so the car list holds exactly one item.
            assertEquals(1, page.recyclerViewGift.getAdapter().getItemCount());
        } finally {
            host.leave();
        }
    }

    /**
     * Returns null once every started intent has been taken.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static GiftTabModel tab(String name, GiftModel gift) {
        GiftTabModel tab = new GiftTabModel();
        // The name serves as both category id and title; each tab holds exactly one gift.
        tab.categoryId = name;
        tab.category = name;
        tab.setGifts(new LinkedList<>(Arrays.asList(gift)));
        return tab;
    }

    /**
     * 700 ms of main-looper time per call, long enough here for fragment commits, page changes and
     * popups.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        // contentEquals compares the text even when the view holds a styled CharSequence; isShown
        // skips views on hidden pages or under hidden parents.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Depth-first in child order, so the first shown match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView under root has this text.
        return null;
    }

    /** The list item that holds the view. */
    private static View itemOf(View view) {
        View item = view;
        ViewParent parent = item.getParent();
        // The view must sit inside a RecyclerView: the climb has no other stop, and the returned
        // view is the row directly under that RecyclerView.
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
