/*
 * Enters a room through PlayRoomHost, attaches the message bar with its plugin view, and loads the
 * play list from a canned HTTP reply. It then pushes two 41652 messages and checks the guide popup
 * they produce, and that a dismiss-all event closes it. Pushes and waits drain the main looper so
 * handlers posted by the room code run before each assertion. tearDown puts back the shared HTTP
 * configurer.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41652Event;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.GalteDexController;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.services.GamePluginService;
import event.ItemEvent;
import event.ViewPayloadEvent;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Play-entrance guide popups in a room: once the room's wish-list play shows its entrance (the
 * channel has a wish, 41652/13), its notice (41652/11) is shown as a guide by the room's "more"
 * entrance; the entrance list's "dismiss all" closes it. The play list's HTTP reply comes from an
 * interceptor, as the hosts are placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGuideControllerTest {

    /**
     * One normal-list entry of type 2 with play_id talmetor and show_nolive 1; the test later
     * expects it at index 0 of the room's plays.
     */
    private static final String LIST = "{\"data\":{\"request_from\":\"0\",\"normal_list\":["
            + "{\"type\":\"2\",\"play_id\":\"talmetor\",\"show_nolive\":1,"
            + "\"link\":\"https://fe.service.example/talmetor\"}]}}";

    /**
     * Runs even after a failed assertion, so the canned interceptor never leaks into later tests.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    /**
     * Wraps data in a result-0 reply for sid 41652 with the given cid and hands it to the room. It
     * then runs 200 ms of main-looper time so the handlers posted in response have run before the
     * caller asserts.
     */
    private static void push(int cid, JSONObject data) throws Exception {
        PlayRoomHost.push(new SID41652Event(41652, cid,
                JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void wishNoticeShowsAsGuideAndDismissAllClosesIt() throws Exception {
        // Only the discover-list path gets LIST; every other request gets an empty JSON object
        // with status 200.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{}";
            if (chain.request().url().encodedPath().equals(ApiConstants.aggregateDiscoverListPath)) {
                body = LIST;
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // The finally block leaves the room even when an assertion fails.
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            // The message bar with its "more" entrance, built and handed to the controllers as the
            // room's message tab does.
            View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
            ViewGroup more = bar.findViewById(R.id.play_more_act_entrance_in_portrait_container);
            more.addView(ServiceRegistry.getService(GamePluginService.class)
                    .createPluginView(room.getActivity(), true, new Handler(Looper.getMainLooper())));
            // Attaches the bar to the activity's window before the controllers receive it in the
            // ViewPayloadEvent.
            room.getActivity().addContentView(bar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
            // 1001 matches the subcid that the wish push below carries.
            ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
            GalteDexController plays = RoomController.getController(GalteDexController.class);
            // The ItemEvent starts the room's controllers. The loop then waits up to 60 rounds,
            // each a 50 ms sleep plus 100 ms of looper time, until a normal play has arrived.
            EventBus.getDefault().post(new ItemEvent(room));
            for (int i = 0; i < 60 && plays.getNormalCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Marks channel 1001 as having a wish; the entrance can appear later, so the loop
            // polls for talmetor in the same way.
            push(13, new JSONObject().put("subcid", 1001).put("has_wish", 1));
            for (int i = 0; i < 60 && plays.indexOfPlayId("talmetor") == -1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(0, plays.indexOfPlayId("talmetor"));

            // With the entrance in place, a notice of type 0 becomes the guide popup, and its text
            // comes from notify_desc.
            push(11, new JSONObject().put("notify_type", 0).put("notify_desc", "make a wish"));
            PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(guide);
            assertTrue(guide.isShowing());
            assertEquals("make a wish",
                    ((TextView) guide.getContentView().findViewById(R.id.tv_content)).getText().toString());

            // ViewModelProviders.of(activity) returns the one PlayGuideViewModel scoped to this
            // activity, so the event reaches whoever shares that instance.
            ViewModelProviders.of(room.getActivity()).get(PlayGuideViewModel.class)
                    .postEvent(2, "dismiss_all_play_guide");
            // Lets the posted event be handled before the popup state is checked.
            PlayRoomHost.idle();
            assertFalse(guide.isShowing());
        } finally {
            room.leave();
        }
    }
}
