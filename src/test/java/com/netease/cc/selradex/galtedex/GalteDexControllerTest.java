/*
 * Entrances are built from a play list served by an OkHttp interceptor installed through
 * HttpClient2's configurer, and tearDown puts the app's default configurer back so the canned
 * replies do not reach later tests. The first test counts requests for the play-list path and
 * serves two plays. It posts an ItemEvent for the room, then pumps the main looper until
 * GalteDexController reports normal entries, and checks for one fetch, two entries and a game
 * plugin for each play id. The second test joins a room through a local TCP peer, clicks the
 * "more" entrance and searches every nested fragment manager for MoreActPlayFragment to check its
 * grid.
 */
package com.netease.cc.selradex.galtedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.services.GamePluginService;
import app.ui.common.LocalTcpServer;
import event.ItemEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The room's play-entrance list: once the room is in, the play list is fetched
 * (aggregateDiscoverListPath); the plays of its normal list become the room's entrances, each with
 * its entrance controller. The HTTP reply comes from an interceptor, as the hosts are placeholders.
 * The room bar's "more" entrance opens the panel of plays and features.
 */
@RunWith(RobolectricTestRunner.class)
public class GalteDexControllerTest {

    /**
     * Two plays of type "2", each with a play_id and link; with no recommend_list, both count as
     * normal entries, which the expected count of 2 relies on.
     */
    private static final String LIST = "{\"data\":{\"request_from\":\"0\",\"normal_list\":["
            + "{\"type\":\"2\",\"play_id\":\"taowa\",\"link\":\"https://fe.service.example/taowa\"},"
            + "{\"type\":\"2\",\"play_id\":\"xunbao\",\"link\":\"https://fe.service.example/xunbao\"}]}}";

    /**
     * JUnit runs this after each test, including a failed one, so the interceptor never outlives
     * its test.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void roomFetchesThePlayListAndBuildsItsEntrances() throws Exception {
        // An atomic counter, since the interceptor may run on an HTTP thread rather than the test
        // thread.
        AtomicInteger asked = new AtomicInteger();
        // Every request gets a 200 reply without touching the network: the play-list path gets
        // LIST and any other path an empty object.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{}";
            if (chain.request().url().encodedPath().equals(ApiConstants.aggregateDiscoverListPath)) {
                asked.incrementAndGet();
                body = LIST;
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            GalteDexController plays = RoomController.getController(GalteDexController.class);
            assertNotNull(plays);
            GamePluginService plugins = ServiceRegistry.getService(GamePluginService.class);
            // Checked before the list arrives, so a later true can only come from the fetched
            // list.
            assertFalse(plugins.hasPlugin("xunbao"));
            // The ItemEvent stands for the room being in; the play-list fetch follows it.
            EventBus.getDefault().post(new ItemEvent(room));
            // Each round sleeps 50 ms of real time so the HTTP thread can finish, then advances
            // the paused main looper 100 ms to run what it posted; 60 rounds cap the wait near 3
            // s.
            for (int i = 0; i < 60 && plays.getNormalCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one request, so the polling rounds and the room's setup did not fetch the
            // list again.
            assertEquals(1, asked.get());
            assertEquals(2, plays.getNormalCount());
            assertTrue(plugins.hasPlugin("taowa"));
            assertTrue(plugins.hasPlugin("xunbao"));
        } finally {
            // Leaving in finally frees the room's controllers and services even when an assertion
            // fails.
            room.leave();
        }
    }

    /** The room bar's "more" entrance opens the panel with its plays laid out. */
    @Test
    public void moreEntranceOpensThePanelWithItsLists() throws Exception {
        // try-with-resources closes the joined room before the server, the reverse of opening.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            ViewGroup more = joined.room.get().findViewById(com.netease.cc.R.id.play_more_act_entrance_in_portrait_container);
            more.getChildAt(0).performClick();
            JoinedRoom.idle();
            List<Fragment> shown = new ArrayList<>();
            // The panel's fragment can sit inside another fragment, so every fragment in every
            // child manager is gathered.
            collect(joined.room.get().getSupportFragmentManager(), shown);
            GridLayoutManager plays = null;
            for (Fragment fragment : shown) {
                if (fragment instanceof MoreActPlayFragment) {
                    // The cast needs the play table's layout manager to be a GridLayoutManager; a
                    // different type throws ClassCastException here.
                    plays = (GridLayoutManager) ((RecyclerView) fragment.requireView()
                            .findViewById(com.netease.cc.R.id.play_entrance_tabel)).getLayoutManager();
                }
            }
            // The panel's plays: a horizontal grid of two rows.
            assertEquals(2, plays.getSpanCount());
            assertEquals(LinearLayoutManager.HORIZONTAL, plays.getOrientation());
        }
    }

    /**
     * Depth-first and pre-order: each fragment is added before the fragments of its own child
     * manager.
     */
    private static void collect(FragmentManager fragments, List<Fragment> into) {
        for (Fragment fragment : fragments.getFragments()) {
            into.add(fragment);
            collect(fragment.getChildFragmentManager(), into);
        }
    }
}
