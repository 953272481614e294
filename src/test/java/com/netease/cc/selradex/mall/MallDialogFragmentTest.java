package com.netease.cc.selradex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import selradex.inject.GalteDexItemController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gift bags in the room mall: the mall entrance (cc://open-mall) opens the mall for a logged-in
 * user, which lists the bags (giftBagVersionPath) a page at a time; buying a bag sends the gift-bag
 * use (41239/5) and a reply with code 0 shows the purchase as done; a tap on the error page loads
 * the list again. The HTTP reply comes from an interceptor, as the hosts are placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class MallDialogFragmentTest {

    /**
     * One bag, id 7, on a single page (pageNum 1, totalNum 1), which the purchase test buys.
     */
    private static final String BAGS = "{\"code\":0,\"pageNum\":1,\"totalNum\":1,\"giftBagList\":[{\"bagId\":7,"
            + "\"bagName\":\"Starter\",\"bagDesc\":\"Three roses\",\"numLimit\":5,\"num\":0,\"consumeType\":1,\"price\":10}]}";

    @After
    public void tearDown() {
        // The login flag is set with a static call in each test, so it is cleared here for the
        // next one.
        UserConfig.setTcpLogin(false);
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void mallListsBagsAndBuyingOneSendsTheBagUse() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            boolean bags = chain.request().url().encodedPath().equals(ApiConstants.giftBagVersionPath);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), bags ? BAGS : "{}")).build();
        }));
        PlayRoomHost room = PlayRoomHost.enter();
        // Set after the room is in but before the mall opens, as the mall opens only for a
        // logged-in user.
        UserConfig.setTcpLogin(true);
        // The local server receives the TCP packets the purchase sends; closing it at the end of
        // the try comes before the room is left in finally.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            MallDialogFragment shop = openMall(room);
            assertNotNull(shop);

            MallPurchaseDialogFragment purchase = null;
            for (int i = 0; i < 40 && purchase == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Asked again each round until the dialog fragment appears, since the bag list
                // arrives asynchronously; it is looked up by its simple class name in the mall's
                // child fragment manager.
                shop.showPurchaseDialog(7);
                shadowOf(Looper.getMainLooper()).idle();
                purchase = (MallPurchaseDialogFragment) shop.getChildFragmentManager()
                        .findFragmentByTag(MallPurchaseDialogFragment.class.getSimpleName());
            }
            assertNotNull(purchase);
            // Past the button's double-tap guard.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            purchase.requireView().findViewById(R.id.btn_purchase).performClick();
            // The purchase's 41239/5 packet, whose bagId and bagnum must match the bag and a count
            // of one.
            JSONObject use = server.next(41239, 5);
            assertEquals(7, use.getInt("bagId"));
            assertEquals(1, use.getInt("bagnum"));

            // A result of 0 with data code 0 is the successful use that switches the dialog to its
            // done view.
            server.reply(41239, 5, new JSONObject().put("result", 0).put("data", new JSONObject().put("code", 0).put("num", 1)));
            View done = purchase.requireView().findViewById(R.id.layout_purchase_success);
            // Up to 40 rounds of 50 ms for the reply to be handled on the main thread.
            for (int i = 0; i < 40 && done.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, done.getVisibility());
            // Once done, the purchase form is no longer visible.
            assertTrue(purchase.requireView().findViewById(R.id.layout_purchase).getVisibility() != View.VISIBLE);
        } finally {
            room.leave();
        }
    }

    @Test
    public void pullDownReloadsTheFirstPageAndPullUpLoadsTheNext() throws Exception {
        // Each bag request's page query is recorded in order, so the test can check which pages
        // were asked for.
        List<String> pages = new CopyOnWriteArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String page = chain.request().url().queryParameter("page");
            if (chain.request().url().encodedPath().equals(ApiConstants.giftBagVersionPath)) {
                pages.add(page);
            }
            // The reply echoes the requested page as pageNum and as the bag id, so each page's
            // item differs; totalNum is 45.
            String body = "{\"code\":0,\"pageNum\":" + page + ",\"totalNum\":45,\"giftBagList\":[{\"bagId\":" + page
                    + ",\"bagName\":\"Starter\",\"numLimit\":5,\"num\":0,\"consumeType\":1,\"price\":10}]}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        PlayRoomHost room = PlayRoomHost.enter();
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A null from openMall would throw here.
            PullToRefreshGridView grid = openMall(room).requireView().findViewById(R.id.gridview_bag);
            awaitLoaded(grid, pages, 1);

            // Pull-down reload; it should ask for page 1 again.
            grid.setRefreshing();
            awaitLoaded(grid, pages, 2);
            // Pull-up load; it should ask for the page after the last loaded one, page 2.
            grid.triggerLoadMore();
            awaitLoaded(grid, pages, 3);
            // Initial load, reload and next page, in that order: [1, 1, 2].
            assertEquals("[1, 1, 2]", pages.toString());
        } finally {
            room.leave();
        }
    }

    /** Opens the mall through its room entrance (cc://open-mall), as a tap on it does. */
    private static MallDialogFragment openMall(PlayRoomHost room) throws Exception {
        RoomAppModel mall = new RoomAppModel(new JSONObject().put("type", "1")
                .put("play_id", "mall").put("link", "cc://open-mall"));
        // The entrance's controller is fetched or built from the model and triggered, as a tap
        // would.
        RoomController.getController(GalteDexItemController.class).getOrCreateEntranceController(mall, false).trigger();
        PlayRoomHost.idle();
        // Null if the mall was not shown on the room's child fragment manager.
        return (MallDialogFragment) room.getChildFragmentManager()
                .findFragmentByTag(MallDialogFragment.class.getSimpleName());
    }

    /**
     * Stops once at least the given number of bag requests are recorded and the grid has stopped
     * refreshing, or after 40 rounds (about 2 s real, 4 s looper); on a timeout it returns quietly
     * and the callers' checks report it.
     */
    private static void awaitLoaded(PullToRefreshGridView grid, List<String> pages, int requests) throws Exception {
        for (int i = 0; i < 40 && (pages.size() < requests || grid.isRefreshing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void tapOnTheErrorPageLoadsTheBagsAgain() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            boolean bags = chain.request().url().encodedPath().equals(ApiConstants.giftBagVersionPath);
            if (bags) {
                pages.add(chain.request().url().queryParameter("page"));
            }
            // The first bag request gets an error reply (code 1) and any later one gets BAGS;
            // non-bag paths get an empty object.
            String body = !bags ? "{}" : pages.size() == 1 ? "{\"code\":1}" : BAGS;
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        PlayRoomHost room = PlayRoomHost.enter();
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PullToRefreshGridView grid = openMall(room).requireView().findViewById(R.id.gridview_bag);
            awaitLoaded(grid, pages, 1);
            // Extra time so the error reply's state page is in place before the layer is searched.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();

            // The state pages sit in one layer added last beside the grid; the error page is shown.
            ViewGroup frame = (ViewGroup) grid.getParent();
            // Clicking each visible child of the state layer reaches the error page without
            // knowing its id.
            ViewGroup states = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
            for (int i = 0; i < states.getChildCount(); i++) {
                if (states.getChildAt(i).getVisibility() == View.VISIBLE) {
                    states.getChildAt(i).performClick();
                }
            }
            awaitLoaded(grid, pages, 2);
            // An adapter appears only once bags have loaded, so its presence shows the retry
            // succeeded.
            for (int i = 0; i < 40 && grid.getRefreshableView().getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The retry asked for page 1 again.
            assertEquals("[1, 1]", pages.toString());
            assertNotNull(grid.getRefreshableView().getAdapter());
        } finally {
            room.leave();
        }
    }
}
