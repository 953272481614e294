/*
 * Drives a whole room entry end to end: a join-room scheme is processed from a bare host activity,
 * a local TCP peer answers the room-type query, and the started intent is built into a real room
 * activity. The test then opens the gift panel, adds one tab holding one gift, and clicks that
 * gift. Each wait is a bounded poll that sleeps and drains the main looper, because layout
 * inflation, config loading and the tips request finish later. The HTTP configurer and the
 * agreement flag are process-wide, so tearDown puts them back after each run.
 */
package app.gift3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gift.category.GiftTabFragment;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gift panel's operation banner in a voice room entered from a cc://join-room link: selecting a
 * gift shows the banner that the tips list (an HTTP reply; the host is a placeholder) gives for it,
 * as the room screen is declared portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBannerControllerTest {

    /**
     * Runs after every test, even a failing one, so later tests do not inherit the canned
     * interceptor or the agreed state.
     */
    @After
    public void tearDown() {
        // As the app's start sets them.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void selectedGiftShowsItsBannerInTheEnteredRoom() throws Exception {
        // Fixes the clock at 10000 ms, so code reading SystemClock sees a steady, non-zero time.
        SystemClock.setCurrentTimeMillis(10_000);
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Every HTTP call is answered by this interceptor without calling chain.proceed, so
        // nothing leaves the process. The tips-list path gets one tip for sale id 100 with code
        // "OK"; any other path gets an empty data object with code 0.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().endsWith("/v1/gifttips/liveroom_tips_list")
                    ? "{\"code\":\"OK\",\"data\":{\"tips_list\":[{\"sale_id\":100,\"act_text\":\"限时活动\"}]}}"
                    : "{\"code\":0,\"data\":{}}";
            // OkHttp's Response.Builder needs the request, protocol, code and message set, or
            // build() throws.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // The scheme is processed from this plain activity's context, and the room's start intent
        // is later read from its shadow.
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ChannelActivity> room = null;
        // try-with-resources closes the TCP peer even when an assertion fails; the room query
        // below is read from it and answered through it.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            CcSchemeHelper.processScheme(home.get(), "cc://join-room/123/456", false, IntentPath.REDIRECT_APP, null, null);
            // Runs 400 ms of main-looper time so the scheme handling can send its 513/49 request
            // before next() waits for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // Takes the 513/49 request off the peer, then answers it with data.type 7; the started
            // intent is only looked for after this reply.
            server.next(513, 49);
            server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", 7)));
            Intent started = null;
            // Polls up to 40 times, 50 ms apart (about 2 s), draining the main looper each round,
            // until the host has started another activity.
            for (int i = 0; i < 40 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(home.get()).getNextStartedActivity();
            }
            // The room is built from the exact intent the scheme handling started, so it carries
            // whatever extras were put there.
            room = Robolectric.buildActivity(ChannelActivity.class, started).setup();
            // Robolectric does not apply the manifest's screen orientation; the test does, as the
            // platform does on a device.
            room.get().setRequestedOrientation(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(started.getComponent(), 0).screenOrientation);
            // The room layout is inflated off the main thread; the gift controllers come with it.
            GiftShelfController shelf = null;
            // Up to 100 polls of 50 ms (about 5 s) until the controller registry returns a
            // GiftShelfController.
            for (int i = 0; i < 100 && shelf == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                shelf = RoomController.getController(GiftShelfController.class);
            }
            // Opening the gift dialog creates the panel whose tab view model is polled next.
            shelf.showGiftDialog(0, -1, 1, null);
            // The panel loads the gift config off the main thread (none here) before it takes the tabs.
            for (int i = 0; i < 100 && shelf.getGiftTabViewModel().getGiftTabs().getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Sale id 100 is the one the canned tips list carries, so selecting this gift matches
            // that tip.
            GiftModel rose = new GiftModel();
            rose.SALE_ID = 100;
            rose.NAME = "Rose";
            GiftTabModel tab = new GiftTabModel();
            tab.categoryId = "Hot";
            tab.category = "Hot";
            tab.setGifts(new LinkedList<>(Arrays.asList(rose)));
            // The loaded (empty) tab keeps the first page; the gift goes on a second one.
            List<GiftTabModel> loaded = new LinkedList<>(shelf.getGiftTabViewModel().getGiftTabs().getValue());
            // Appending after the loaded tabs makes the new tab the last page, at index
            // loaded.size() - 1.
            loaded.add(tab);
            // Setting a new list on the LiveData makes the panel rebuild its pages; the one-second
            // idle below lets that run.
            shelf.getGiftTabViewModel().getGiftTabs().setValue(loaded);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The panel is found by its class's simple name in the room fragment's child manager;
            // the tab fragment sits two child managers below it, under the tag
            // gift_category_fragment.
            Fragment panel = room.get().getGameRoomF().getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            GiftTabFragment tabs = (GiftTabFragment) panel.getChildFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("gift_category_fragment");
            // Jumps to the last page without animation, so its items are laid out within the next
            // idle.
            tabs.getViewPager().setCurrentItem(loaded.size() - 1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Finds the TextView reading Rose, then climbs parents until the direct parent is a
            // RecyclerView, so the click lands on the row view the list holds.
            View item = find(tabs.getViewPager(), "Rose");
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            item.performClick();
            // Polls up to 100 times, 20 ms apart (about 2 s), since the banner can be filled only
            // after the tips request completes.
            View banner = panel.getView().findViewById(R.id.layout_gift_banner);
            for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The banner must show the act_text of the tip whose sale_id is 100.
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("限时活动", ((TextView) banner.findViewById(R.id.tv_gift_banner_desc)).getText().toString());
        } finally {
            // room is still null if the test failed before building it; the host activity is torn
            // down in every case.
            if (room != null) {
                room.pause().stop().destroy();
            }
            home.pause().stop().destroy();
        }
    }

    /** The TextView with this text under root. */
    private static View find(View root, String text) {
        // Depth-first over children in index order, so the first match in layout order wins.
        // contentEquals compares the text whatever CharSequence type the TextView holds, for
        // example a Spanned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the loop condition makes a plain View skip the loop and return
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
