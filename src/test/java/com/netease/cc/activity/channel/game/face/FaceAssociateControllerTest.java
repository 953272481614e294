/*
 * Opens ChannelActivity with room 100 and channel 200 extras. Suggestions are posted as
 * SID42483Event straight onto the default EventBus, while the TCP server captures what the room
 * sends back. find walks the room fragment's view tree, so "no bubble" is checked as a null
 * result. The policy-agreement and bound-phone flags are global config, so the test resets both in
 * finally.
 */
package com.netease.cc.activity.channel.game.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42483Event;

import com.squareup.picasso.Picasso;

import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Matching emoticons: a suggestion pushed on 42483/1 shows its bubble in the room; tapping it
 * sends the face as an image line in room chat (515/7) and closes the bubble; closing a bubble
 * asks for the next suggestion (42483/2).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAssociateControllerTest {

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * FaceAssociateView found, or null.
     */
    private static FaceAssociateView find(View view) {
        if (view instanceof FaceAssociateView) {
            return (FaceAssociateView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FaceAssociateView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picasso.get throws IllegalStateException while no instance is set up, so the call works as a
     * readiness probe.
     */
    private static boolean picassoReady() {
        try {
            Picasso.get();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private static void suggest(String text) throws Exception {
        // Every suggestion uses the same image URL, so the later 515/7 chat text can be matched
        // against it. The idle after posting lets main-thread subscribers add the bubble.
        EventBus.getDefault().post(new SID42483Event(42483, 1, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("content", text).put("emoji", "http://img.example/f.png").put("countdown", 30)))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void suggestionIsSentOnTapAndClosingAsksForNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The user has agreed to the privacy policy, after which the app sets up its image
                // loader (the bubble loads the face picture).
                AppConfig.setIsUserAgreeAgreementInAppStart(true);
                // Calls reinitPicasso up to 100 times, with 20 ms pauses, until Picasso.get stops
                // throwing.
                for (int i = 0; i < 100 && !picassoReady(); i++) {
                    PicassoImageLoader.reinitPicasso(false);
                    SystemClock.sleep(20);
                }
                // The room message test shows an unbound user sending nothing on 515/7. Setting
                // this flag lets the tap's chat packet be awaited.
                UserConfig.setRealBindPhone(true);
                // The room fragment is found by the tag equal to GameRoomFragment's simple class
                // name. Only its view is searched for the bubble.
                View roomView = room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName()).getView();

                suggest("Send this?");
                FaceAssociateView bubble = find(roomView);
                assertNotNull(bubble);
                assertEquals("Send this?", ((TextView) bubble.findViewById(R.id.face_text)).getText().toString());
                bubble.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Field "4" of the 515/7 packet holds the chat text. The face goes out as an img
                // tag sized 80,80 around the suggested image URL.
                assertTrue(server.next(515, 7).getString("4").contains("[img size=80,80]http://img.example/f.png[/img]"));
                assertNull(find(roomView));

                suggest("Another");
                // Puts the wall clock one second past uptime before the close tap, as the chat
                // settings test does before its guarded tap.
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                find(roomView).findViewById(R.id.face_close).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(find(roomView));
                // Closing, unlike tapping, must produce a 42483/2 request. Only its arrival is
                // checked, not its content.
                assertNotNull(server.next(42483, 2));
            } finally {
                UserConfig.setRealBindPhone(false);
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
                room.pause().stop().destroy();
            }
        }
    }
}
