/*
 * Replaces HttpClient2's OkHttp setup with an interceptor that answers the exit-room path with two
 * halls and every other path with {"code":1}. It seeds the current room as 1000/1001 and shows the
 * panel in a plain FragmentActivity. Rows are then tapped through real touch events. The agreement
 * flag and the interceptor must be set before the panel is shown, and tearDown puts both static
 * settings back after each test.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.LocalTcpServer;
import dialog.DialogHelper;

import okhttp3.HttpUrl;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Switching rooms from the exit panel: the panel asks the recommendation service for rooms of the
 * current channel and lists them; tapping the room the user is already in only says so, tapping
 * another asks its room type (513/49) and opens that room.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideExitRoomDialogFragmentTest {

    /**
     * Runs even when the test fails, so the swapped HTTP configurer and the agreement flag do not
     * leak into other tests.
     */
    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    /** The row showing the text, with the room list laid out on a phone-sized area. */
    private static View rowOf(SlideExitRoomDialogFragment panel, String text) {
        // Measures and lays out the list at an exact 1080x2400 so the RecyclerView binds its rows.
        // It then finds the text and climbs parents until the parent is the RecyclerView, which
        // gives the row's root view. It returns null when the text is not shown.
        RecyclerView list = panel.requireView().findViewById(R.id.rv_room_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        View view = findText(list, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A tap as the finger gives it: the room cover takes touches, not clicks. */
    private static void tap(View view) {
        // Sends a down and an up at the same point, (5, 5), 50 ms apart, both with the same down
        // time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Same depth-first text search as the row lookup needs. It returns the first matching TextView
     * as a View, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void recommendedRoomOpensAndTheCurrentOneIsNotReentered() throws Exception {
        // Set to true before the panel asks for rooms. tearDown sets it back to false.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // A one-element array, so the interceptor lambda can record the request URL.
        HttpUrl[] asked = new HttpUrl[1];
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = "{\"code\":1}";
            // Only this path gets the halls. "Here" carries room 1000 and channel 1001, which are
            // the current room set below.
            if (chain.request().url().encodedPath().endsWith("/audioapp_exit_room")) {
                asked[0] = chain.request().url();
                body = "{\"data\":{\"halls\":[{\"room_id\":123,\"channel_id\":456,\"nickname\":\"Hall B\",\"living\":1},"
                        + "{\"room_id\":1000,\"channel_id\":1001,\"nickname\":\"Here\",\"living\":1}]}}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // Makes 1000/1001 the current room, so the "Here" row is the room the user is already in.
        ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(app)) {
            FragmentActivity activity = controller.get();
            SlideExitRoomDialogFragment panel = SlideExitRoomDialogFragment.Companion.newInstance(0);
            DialogHelper.showDialogFragment(activity, activity.getSupportFragmentManager(), panel);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = panel.requireView().findViewById(R.id.rv_room_list);
            // Polls up to 40 rounds of 50 ms, about two seconds, for the HTTP reply to fill the
            // adapter.
            for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The request names the current channel, 1001, and the platform.
            assertEquals("1001", asked[0].queryParameter("channel_id"));
            assertEquals("android", asked[0].queryParameter("platform"));

            // getNextStartedActivity removes one intent per call, so this drains every earlier
            // start and leaves later checks seeing only the panel's.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // Starts made before the panel are not its own.
            }
            // Tapping the current room must only show a toast and start nothing.
            tap(rowOf(panel, "Here").findViewById(R.id.live_game_item_cover));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.text_game_room_already_in), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());

            tap(rowOf(panel, "Hall B").findViewById(R.id.live_game_item_cover));
            // Advances the main looper clock by 400 ms, so any delayed handling of the tap runs
            // before the request is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The room-type request carries cid 456, Hall B's channel.
            assertEquals(456, server.next(513, 49).getInt("cid"));
            server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", 7)));
            Intent started = null;
            // Polls up to about two seconds for the activity start that follows the 513/49 reply.
            for (int i = 0; i < 40 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            // The started intent carries Hall B's room 123 and channel 456.
            assertEquals(123, started.getIntExtra("roomid", 0));
            assertEquals(456, started.getIntExtra("channelid", 0));
        } finally {
            // The activity is destroyed inside finally, after the server's try block has already
            // closed the server.
            controller.pause().stop().destroy();
        }
    }
}
