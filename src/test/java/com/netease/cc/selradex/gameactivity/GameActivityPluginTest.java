/*
 * Each test goes through enter(), which installs an interceptor that records every requested URL
 * and answers the plugin-list path with the given data and the config path with one activity. It
 * then registers the test with EventBus so GameRoomEvent types collect in roomEvents, enters the
 * room and posts the message view and the ItemEvent. The tests pump the main looper with idle()
 * until the expected views or events appear, then check the recorded requests, the plugin layer or
 * portrait box, and GameRamData. tearDown restores the default HTTP configurer and unregisters the
 * subscriber, so each test starts with neither.
 */
package com.netease.cc.selradex.gameactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.selradex.gameactivity.view.GameActivityPlugRelativeLayout;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.services.GamePluginService;
import event.ItemEvent;
import event.ViewPayloadEvent;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In-room activity web plugins: once the room is in, the room's plugin list is asked for
 * (/v1/mobileact/game_plugin_list) with the activity config (actConfigPath). A new plugin goes
 * into the room's plugin layer, hidden until its page reports its size; an old one sits in the
 * portrait plugin box; a reply that names neither builds no plugin. The config's activities are
 * kept for the room, each with its parameter object, and announced (GameRoomEvent 119). The HTTP
 * replies come from an interceptor, as the hosts are placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityPluginTest {

    /**
     * Copy-on-write lists, because the interceptor can add from an HTTP thread while the test
     * thread iterates in askedFor.
     */
    private final List<HttpUrl> asked = new CopyOnWriteArrayList<>();
    private final List<Integer> roomEvents = new CopyOnWriteArrayList<>();

    /**
     * With greenrobot's default POSTING mode, this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onEvent(GameRoomEvent event) {
        roomEvents.add(event.type);
    }

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        // Paired with the register call in enter(), which every test makes.
        EventBus.getDefault().unregister(this);
    }

    /**
     * pluginData goes in verbatim as the reply's "data" value, so "{}" yields a reply with neither
     * plugin flag.
     */
    private PlayRoomHost enter(String pluginData) {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            asked.add(url);
            String body = "{}";
            if (url.encodedPath().equals("/v1/mobileact/game_plugin_list")) {
                body = "{\"code\":0,\"data\":" + pluginData + "}";
            } else if (url.encodedPath().equals(ApiConstants.actConfigPath)) {
                // One activity, act_id 5 with parameter {"from":"room"}, which the first test
                // finds back in GameRamData.
                body = "{\"code\":0,\"data\":{\"info_list\":[{\"act_id\":5,\"config_type\":0,"
                        + "\"web_url\":\"https://fe.service.example/act5\",\"parameter\":{\"from\":\"room\"}}]}}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        EventBus.getDefault().register(this);
        PlayRoomHost room = PlayRoomHost.enter();
        // The message fragment's view, handed to the controllers as onRoomMsgViewCreated does.
        View messages = LayoutInflater.from(room.getActivity()).inflate(com.netease.cc.R.layout.layout_room_msg_bottom, null);
        // The view is inflated with no parent and handed over before the ItemEvent that starts the
        // room's requests.
        EventBus.getDefault().post(new ViewPayloadEvent(messages, room));
        EventBus.getDefault().post(new ItemEvent(room));
        return room;
    }

    /**
     * The 50 ms real sleep lets background HTTP work progress; the 100 ms looper advance runs
     * delayed main-thread tasks.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the first recorded URL whose encoded path matches exactly, ignoring the query, or
     * null if none was asked for.
     */
    private HttpUrl askedFor(String path) {
        for (HttpUrl url : asked) {
            if (url.encodedPath().equals(path)) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void roomAsksForItsPluginsAndPutsTheNewPluginInItsLayer() throws Exception {
        PlayRoomHost room = enter("{\"is_new_plugin\":true}");
        try {
            ViewGroup layer = room.getContainerView().findViewById(com.netease.cc.R.id.rl_new_plugin_container);
            // Waits for both the plugin view and event 119, up to 300 rounds of idle(), as they
            // can arrive in either order.
            for (int i = 0; i < 300 && (layer.getChildCount() == 0 || !roomEvents.contains(119)); i++) {
                idle();
            }
            HttpUrl list = askedFor("/v1/mobileact/game_plugin_list");
            // The message carries every recorded URL, so a failure shows what was asked instead.
            assertNotNull(asked.toString(), list);
            assertNotNull(list.queryParameter("room_id"));
            // This room host sends isanchor as "0".
            assertEquals("0", list.queryParameter("isanchor"));
            assertEquals(1, layer.getChildCount());
            View plugin = layer.getChildAt(0);
            assertTrue(plugin instanceof GameActivityPlugRelativeLayout);
            // No page size is ever reported here, so the plugin stays GONE.
            assertEquals(View.GONE, plugin.getVisibility());

            assertTrue(roomEvents.contains(119));
            // GameRamData holds the config statically, so the value outlives the room.
            assertEquals(5, GameRamData.mActConfigJsonModel.getData().get(0).getAct_id());
            // The activity's parameter object keeps its keys.
            assertEquals("{\"from\":\"room\"}", String.valueOf(GameRamData.mActConfigJsonModel.getData().get(0).parameter));
        } finally {
            room.leave();
        }
    }

    @Test
    public void oldPluginSitsInThePortraitBoxAndNoFlagBuildsNone() throws Exception {
        // is_new_plugin false puts the plugin in the portrait box rather than the layer.
        PlayRoomHost room = enter("{\"is_new_plugin\":false}");
        try {
            ViewGroup box = room.getContainerView().findViewById(com.netease.cc.R.id.layout_new_activity_plugin);
            for (int i = 0; i < 300 && box.getChildCount() == 0; i++) {
                idle();
            }
            assertEquals(1, box.getChildCount());
            assertTrue(box.getChildAt(0) instanceof GameActivityPlugRelativeLayout);
            ViewGroup layer = room.getContainerView().findViewById(com.netease.cc.R.id.rl_new_plugin_container);
            assertEquals(0, layer.getChildCount());
        } finally {
            room.leave();
        }
        // enter() registers again, and EventBus rejects a subscriber that is already registered,
        // so it is unregistered first.
        EventBus.getDefault().unregister(this);
        // Cleared so askedFor sees only the second room's requests.
        asked.clear();

        room = enter("{}");
        try {
            for (int i = 0; i < 300 && askedFor("/v1/mobileact/game_plugin_list") == null; i++) {
                idle();
            }
            assertNotNull(askedFor("/v1/mobileact/game_plugin_list"));
            // The reply is taken half a second after it is asked for.
            for (int i = 0; i < 40; i++) {
                idle();
            }
            assertNull(room.find(GameActivityPlugRelativeLayout.class));
        } finally {
            room.leave();
        }
    }

    @Test
    public void loadingStateMovesThePluginBoxDown() throws Exception {
        PlayRoomHost room = enter("{}");
        try {
            View box = room.getContainerView().findViewById(com.netease.cc.R.id.layout_new_activity_plugin);
            // One round lets the layout settle, so the first top is the resting position.
            idle();
            int top = box.getTop();
            // Loading with 100 should move the box's top down by exactly 100.
            ServiceRegistry.getService(GamePluginService.class).updateLoadingState(true, 100);
            idle();
            assertEquals(top + 100, box.getTop());
        } finally {
            room.leave();
        }
    }
}
