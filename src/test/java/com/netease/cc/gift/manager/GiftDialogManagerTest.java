/*
 * Six Robolectric tests open the room's gift panel through GiftShelfController inside a
 * GiftRoomHost and check what it shows or sends. Most tests follow one path. openPanelWith shows
 * the panel, publishes tabs on the controller's tab view model and returns the category pager. The
 * test then moves to a page, finds a gift by its label and taps its row. Views are reached through
 * the fragment tree: the panel by tag, its first child as the content page, and
 * gift_category_fragment below that. TCP requests are read and answered on a LocalTcpServer peer,
 * analytics posts are caught by an OkHttp interceptor, and each test leaves the host in finally.
 */
package com.netease.cc.gift.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.detailpopwin.manager.GiftBannerViewModel;
import com.netease.cc.gift.diy.GiftDiyDialog;
import com.netease.cc.gift.detailpopwin.model.GiftBannerModel;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.GiftShelfBusinessViewModel;
import com.netease.cc.gift.old.fragment.GiftActivityFragment;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.nordetro.NordeTroConfig;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nordetro.NordeTro;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Open the room gift panel and select a gift: the room's GiftShelfController opens the shelf
 * through its GiftDialogManager, the tabs it publishes become one pager page a category (an empty
 * category shows its empty text), and tapping a gift on the second category selects it for sending.
 * An activity's gift list (landscape): the list asks for the activity's gifts (6144/51) and shows
 * those of the reply that the gift config knows. Gift click reports: tapping a gift reports the
 * selection (clk_new_1_15_3, with the gift's id) to the analytics collector. Tips and
 * banners above the panel: the operation banner of the selected gift shows, and a tap opens its link
 * (a join-room link asks for the room's type, 513/49). Business entrances: the panel shows one
 * icon per entrance of its list. (The banner and entrance lists come over HTTP from the API host, a
 * placeholder here: they arrive as their view models publish them.)
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogManagerTest {

    @Test
    public void openPanelBrowseCategoryAndSelectGift() throws Exception {
        // Pins the shadow clock at 10 000 ms so each run starts from the same time.
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
            // Opens the panel as a child fragment of the host, tagged with GiftShelfFragment's
            // simple name.
            shelf.showGiftDialog(0, -1, 1, null);
            idle();
            GiftShelfFragment panel = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            assertNotNull(panel);

            // The gift config database is not there on the JVM: the tabs arrive as the controller
            // publishes what it read.
            List<GiftTabModel> tabs = new LinkedList<>(Arrays.asList(
                    tab("Hot", gift(101, "Rose"), gift(102, "Star")), tab("Fun", gift(201, "Cake"))));
            // Publishes two categories, Hot with Rose (101) and Star (102), and Fun with Cake
            // (201).
            shelf.getGiftTabViewModel().getGiftTabs().setValue(tabs);
            idle();
            // The category fragment sits two levels down, under the panel's first child, with the
            // tag gift_category_fragment.
            GiftTabFragment tabFragment = (GiftTabFragment) panel.getChildFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            ViewPager pager = tabFragment.getViewPager();
            // Two tabs give two pages, one per category.
            assertEquals(2, pager.getAdapter().getCount());

            // false switches pages without a smooth scroll, so one idle is enough for the page to
            // become current.
            pager.setCurrentItem(1, false);
            idle();
            itemOf(find(pager, "Cake")).performClick();
            idle();
            // Tapping Cake on the second page made 201 the selected gift.
            assertEquals(201, GiftConfig.getSelectedGameGiftID());
        } finally {
            host.leave();
        }
    }

    @Test
    public void activityGiftListShowsKnownGiftsOfTheReply() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        // Caches Lantern (301) as a known gift, so the reply's 301 matches and its 999 does not.
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(gift(301, "Lantern")).iterator(), null);
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RoomController.getController(GiftShelfController.class).showGiftDetail(7, "Spring", "");
            idle();
            // The 6144/51 request carries the activity id 7 given to showGiftDetail.
            assertEquals(7, peer.next(6144, 51).getInt("activity_id"));
            peer.reply(6144, 51, new JSONObject().put("result", 0).put("data", new JSONArray()
                    .put(new JSONObject().put("gift_id", 301)).put(new JSONObject().put("gift_id", 999))));
            ListView list = null;
            // Up to 50 rounds of a 100 ms real sleep plus an idle. The sleeps let work on other
            // threads finish, and the loop ends once the GiftActivityFragment's list has an
            // adapter.
            for (int i = 0; i < 50 && (list == null || list.getAdapter() == null); i++) {
                Thread.sleep(100);
                idle();
                for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof GiftActivityFragment) {
                        list = fragment.getView().findViewById(R.id.list_gift);
                    }
                }
            }
            // One row: 999 is dropped and 301 shows as Lantern.
            assertEquals(1, list.getAdapter().getCount());
            TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_gift_name);
            assertEquals("Lantern", name.getText().toString());
        } finally {
            host.leave();
        }
    }

    @Test
    public void giftSelectionIsReportedToTheCollector() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        // A thread-safe list, because the interceptor may add reports from the client's thread
        // while the test reads them.
        List<String> reports = new CopyOnWriteArrayList<>();
        // Each request body is URL-decoded and kept, and a 200 "ok" reply is returned without
        // proceeding down the chain.
        OkHttpClient collector = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            reports.add(URLDecoder.decode(body.readUtf8(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }).build();
        // NordeTro starts in test mode with this client, so its reports pass through the
        // interceptor.
        NordeTro.initialize(new NordeTroConfig().setTest(true).setOkHttpClient(collector));
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            ViewPager pager = openPanelWith(host, tab("Hot", gift(101, "Rose")), tab("Fun", gift(201, "Cake")));
            pager.setCurrentItem(1, false);
            idle();
            itemOf(find(pager, "Cake")).performClick();
            idle();
            // Passes when any report names clk_new_1_15_3 and contains 201. On failure the message
            // prints every report.
            assertTrue(reports.toString(), reports.stream()
                    .anyMatch(r -> r.contains("\"clk_new_1_15_3\"") && r.contains("201")));
        } finally {
            host.leave();
        }
    }

    @Test
    public void selectedGiftsBannerShowsAndOpensItsLink() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Banners show in portrait only.
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewPager pager = openPanelWith(host, tab("Hot", gift(101, "Rose")), tab("Fun", gift(201, "Cake")));
            // The content page is the panel's first child, and the banner view model is taken from
            // its scope.
            Fragment content = contentOf(host);
            // The banner belongs to gift 201, and its join-room link carries 555 then 666.
            GiftBannerModel banner = new GiftBannerModel(201, "cc://join-room/555/666", null, null,
                    "春节活动", "去看看", 0, 0, 0);
            ((MutableLiveData<List<GiftBannerModel>>) ViewModelProviders.of(content).get(GiftBannerViewModel.class)
                    .getBannerList()).setValue(Collections.singletonList(banner));
            pager.setCurrentItem(1, false);
            idle();
            // Selecting Cake (201) matches the banner's gift id, so its banner shows.
            itemOf(find(pager, "Cake")).performClick();
            idle();
            View bannerLayout = content.getView().findViewById(R.id.layout_gift_banner);
            assertTrue(bannerLayout.isShown());
            assertEquals("春节活动", ((TextView) bannerLayout.findViewById(R.id.tv_gift_banner_desc)).getText().toString());

            // Sets agreement before the tap. The finally block clears it again, so later tests do
            // not start with it set.
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            bannerLayout.performClick();
            idle();
            // The join-room link asks for the room's type with cid 666, the second number in the
            // link.
            assertEquals(666, peer.next(513, 49).getInt("cid"));
        } finally {
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            host.leave();
        }
    }

    @Test
    public void businessEntrancesShowOneIconEach() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            openPanelWith(host, tab("Hot", gift(101, "Rose")));
            Fragment panel = host.getChildFragmentManager().findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            // The same BusinessInfo is given twice, and the row still gets one item per list
            // entry, so duplicates are not merged.
            GiftShelfBusinessViewModel.BusinessInfo entrance = new GiftShelfBusinessViewModel.BusinessInfo();
            entrance.id = "7";
            entrance.pluginUrl = "https://act.service.example/lottery";
            ViewModelProviders.of(panel).get(GiftShelfBusinessViewModel.class).getBusinessInfos()
                    .setValue(Arrays.asList(entrance, entrance));
            idle();
            RecyclerView row = panel.getView().findViewById(R.id.rv_business_entrance);
            assertTrue(row.isShown());
            // Two entries in the published list give two adapter items.
            assertEquals(2, row.getAdapter().getItemCount());
        } finally {
            host.leave();
        }
    }

    @Test
    public void diyGiftMaskOpensTheDrawingPanel() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            // A hand-paint gift: the gift config gives it a "diy" section.
            GiftModel brush = gift(401, "Brush");
            // The diy section (upgrade_num 99) makes Brush a hand-paint gift, so selecting it
            // shows the diy mask.
            brush.setGiftDiyInfo(new JSONObject().put("upgrade_num", 99));
            ViewPager pager = openPanelWith(host, tab("Hot", gift(101, "Rose")), tab("Fun", brush));
            pager.setCurrentItem(1, false);
            idle();
            itemOf(find(pager, "Brush")).performClick();
            idle();
            // The mask is found in the content page's view, not in the pager.
            View mask = contentOf(host).requireView().findViewById(R.id.gift_diy_mask);
            assertTrue(mask.isShown());

            // A tap on the mask closes the shelf and opens the drawing panel.
            mask.performClick();
            Fragment diy = null;
            // Up to 200 rounds of a 50 ms real sleep plus an idle, until the host holds a
            // GiftDiyDialog tagged with its simple name.
            for (int i = 0; i < 200 && diy == null; i++) {
                Thread.sleep(50);
                idle();
                diy = host.getChildFragmentManager().findFragmentByTag(GiftDiyDialog.class.getSimpleName());
            }
            assertNotNull(diy);
        } finally {
            host.leave();
        }
    }

    /** Opens the room's gift panel with these categories; the pager of its categories. */
    private static ViewPager openPanelWith(GiftRoomHost host, GiftTabModel... tabs) {
        GiftShelfController shelf = RoomController.getController(GiftShelfController.class);
        // Shows the panel and idles before publishing, so the category fragment exists when the
        // tabs arrive. A second idle builds the pages before the pager is returned.
        shelf.showGiftDialog(0, -1, 1, null);
        idle();
        shelf.getGiftTabViewModel().getGiftTabs().setValue(new LinkedList<>(Arrays.asList(tabs)));
        idle();
        return ((GiftTabFragment) contentOf(host).getChildFragmentManager()
                .findFragmentByTag("gift_category_fragment")).getViewPager();
    }

    /** The panel's content page (the fragment that holds its banner and entrance row). */
    private static Fragment contentOf(GiftRoomHost host) {
        GiftShelfFragment panel = (GiftShelfFragment) host.getChildFragmentManager()
                .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
        // Valid only once the panel is shown and has added its content page, otherwise the lookup
        // or get(0) fails.
        return panel.getChildFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        // Advances the main looper 500 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static GiftModel gift(int saleId, String name) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.NAME = name;
        // A price of 10 on every gift.
        gift.PRICE = 10;
        return gift;
    }

    private static GiftTabModel tab(String name, GiftModel... gifts) {
        GiftTabModel tab = new GiftTabModel();
        tab.categoryId = name;
        tab.category = name;
        // The sale id list is left empty, unlike the tabs in the setting test.
        tab.setGifts(new LinkedList<>(Arrays.asList(gifts)));
        return tab;
    }

    /** The shown TextView with this text under root. */
    private static TextView find(View root, String text) {
        // Compares with contentEquals against the TextView's CharSequence, and skips matches that
        // are not shown, such as those on off-screen pager pages.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Searches depth-first in child order and returns the first shown match, or null when
        // there is none.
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
        // Climbs to the child of the nearest RecyclerView, which is the row whose click selects
        // the gift. A view with no RecyclerView above it makes the walk throw.
        View item = view;
        ViewParent parent = item.getParent();
        while (!(parent instanceof RecyclerView)) {
            item = (View) parent;
            parent = item.getParent();
        }
        return item;
    }
}
