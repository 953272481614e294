/*
 * Checks that a shown business entrance is sent to the click statistics. An interceptor on
 * HttpClient2's OkHttp client answers every call in the process. For calls to the click_event path
 * it also records the Base64-decoded "data" query parameter. The test opens the gift panel, puts
 * one entrance into the panel's business view model, and polls until the event name shows up in a
 * recorded report. The client configurer is shared state, so it is restored in finally.
 */
package com.netease.cc.gift.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.model.GiftShelfBusinessViewModel;
import com.netease.cc.library.businessutil.BusinessUtil;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift panel's top bar. Business entrances: each entrance of the loaded list is reported as
 * shown (clk_mob_game_2_140, with its id) to the click statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTabBarDelegateNewTest {

    @Test
    public void shownBusinessEntranceIsReported() throws Exception {
        // A CopyOnWriteArrayList is used because the interceptor may add entries on an OkHttp
        // thread while the test thread reads the list.
        List<String> clicks = new CopyOnWriteArrayList<>();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String data = chain.request().url().queryParameter("data");
            // Calls to other paths, and click_event calls with no data parameter, get the same
            // reply but are not recorded.
            if (chain.request().url().encodedPath().endsWith("/dm/click_event") && data != null) {
                clicks.add(new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8));
            }
            // No request leaves the process: every call ends here with a 200 reply whose body is
            // "{}".
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }));
        // Statistics are sent once the user has accepted the agreement.
        BusinessUtil.init();
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            idle();
            Fragment panel = host.getChildFragmentManager().findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            // An entrance whose only field set is id "7"; the assertion below looks for this id in
            // the report.
            GiftShelfBusinessViewModel.BusinessInfo entrance = new GiftShelfBusinessViewModel.BusinessInfo();
            entrance.id = "7";
            // ViewModelProviders gives one instance per fragment and class, so this is the model
            // that anything asking with the panel fragment gets. setValue on the main thread hands
            // the list to its active observers at once.
            ViewModelProviders.of(panel).get(GiftShelfBusinessViewModel.class).getBusinessInfos()
                    .setValue(Collections.singletonList(entrance));
            // Polls at most 50 rounds, each a 50 ms real sleep plus 500 ms of fake clock. That is
            // about 2.5 s real and 25 s fake time, and the loop stops as soon as the event name is
            // seen.
            for (int i = 0; i < 50 && clicks.stream().noneMatch(c -> c.contains("clk_mob_game_2_140")); i++) {
                Thread.sleep(50);
                idle();
            }
            // The message is the whole list, so a failure shows every report that was sent. A
            // match needs both the event name and "id":"7" in JSON form.
            assertTrue(clicks.toString(), clicks.stream()
                    .anyMatch(c -> c.contains("clk_mob_game_2_140") && c.contains("\"id\":\"7\"")));
        } finally {
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
            host.leave();
        }
    }

    /**
     * Moves the fake clock 500 ms and runs every main-thread task that falls due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
