/*
 * The app's OkHttp setup is replaced by an interceptor that answers every request locally. The
 * tabs url gets two game tabs, players requests are recorded, and every other request gets an
 * empty success. The test waits until the view model holds both tabs, then opens the dropdown
 * through the list controller's expand action. It clicks the second tab's title and waits until a
 * players request carries that tab's gametype. tearDown puts the image cache configurator back, so
 * later tests get the usual client.
 */
package com.netease.cc.live.fragment.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pick a sub-game tab from the dropdown: on the accompany screen the tab strip's expand action
 * opens the dropdown with every game tab; tapping one selects it (the screen then asks that game's
 * players) and closes the dropdown. The HTTP replies come from an interceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSubGameListDialogFragmentTest {

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void pickedTabIsSelectedAndDropdownCloses() throws Exception {
        List<HttpUrl> players = new ArrayList<>();
        // The interceptor never calls chain.proceed, so no request leaves the process; each one
        // gets a built 200 response with a JSON body.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            String body = "{\"code\":0,\"data\":{}}";
            if (url.toString().startsWith(ApiConstants.accompanyTabsUrl)) {
                body = "{\"code\":0,\"data\":{\"tags\":[{\"text\":\"Moba\",\"gametype\":5},{\"text\":\"Fps\",\"gametype\":6}]}}";
            } else if (url.toString().startsWith(ApiConstants.accompanyPlayersUrl)) {
                // Requests run on OkHttp's threads, so the list is guarded by its own lock, which
                // lastGameType also takes.
                synchronized (players) {
                    players.add(url);
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<AccompanyTrainingActivity> controller =
                Robolectric.buildActivity(AccompanyTrainingActivity.class).setup();
        try {
            AccompanyTrainingActivity activity = controller.get();
            AccompanyViewModel model = (AccompanyViewModel) activity.listViController.accompanyVModelProvider.get();
            // Each round sleeps 20 ms and runs 50 ms of looper time, so the background request can
            // finish and its result can reach the main thread. After at most 250 rounds, or as
            // soon as two tabs arrive, the loop stops.
            for (int i = 0; i < 250 && model.getTabsLiveData().getItems().size() < 2; i++) {
                Thread.sleep(20);
                // The list's auto refresh starts on an animation frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            PlayPageSubTabStripView strip = new PlayPageSubTabStripView(activity);
            strip.setSubViceTabChangeListener(activity.listViController);
            // The new strip has the controller as its tab-change listener, so the controller can
            // report the pick made in the dropdown.
            activity.listViController.onExpandClick(strip, 100);
            ShadowLooper.idleMainLooper();
            // The dropdown is looked up under its class's simple name, used as the fragment tag.
            AllSubGameListDialogFragment dropdown = (AllSubGameListDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AllSubGameListDialogFragment.class.getSimpleName());
            assertNotNull(dropdown);
            // The dropdown's adapter holds both tabs from the interceptor's reply.
            assertEquals(2, dropdown.adapter.getCount());

            // Position 1 is the second tab, Fps, with gametype 6; its row is inflated into a
            // throwaway parent.
            View fps = dropdown.adapter.getView(1, null, new FrameLayout(activity));
            TextView title = fps.findViewById(R.id.tv_tab);
            assertEquals("Fps", title.getText().toString());
            // Clicking the row's title selects the tab: the model's tab index becomes 1 and the
            // dialog is removed.
            title.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, model.getTabIndex());
            assertFalse(dropdown.isAdded());
            // The players request for the new tab is made asynchronously, so the test keeps
            // polling until the most recent recorded request asks for gametype 6.
            for (int i = 0; i < 250 && !"6".equals(lastGameType(players)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals("6", lastGameType(players));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static String lastGameType(List<HttpUrl> players) {
        synchronized (players) {
            // Returns null when no players request has been made yet; otherwise returns the
            // gametype query value of the most recent one.
            return players.isEmpty() ? null : players.get(players.size() - 1).queryParameter("gametype");
        }
    }
}
