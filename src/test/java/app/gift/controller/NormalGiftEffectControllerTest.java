package app.gift.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.gift.GiftRoomHost;

import gift.shelf.GiftEffectToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The normal gift-effect toast: a 42455/4 notice with icon, background, text and text colour shows
 * the text in its colour at the bottom of the room view for 2 s; a notice that lacks one of them
 * shows nothing. A queued toast is shown even when a collection runs before its turn, and queued
 * toasts show one at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalGiftEffectControllerTest {

    @Test
    public void noticeShowsToastForTwoSecondsIncompleteOneNothing() throws Exception {
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The toasts that the room view is given (app code may move the test clock on).
            List<View> toasts = new ArrayList<>();
            ViewGroup room = host.getContainerView();
            room.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child.findViewById(R.id.tv_gift_effect_toast) != null) {
                        toasts.add(child);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            peer.reply(42455, 4, notice("Without colour", ""));
            peer.reply(42455, 4, notice("Double joy", "#FF3366"));
            for (int i = 0; i < 600 && toasts.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertEquals(1, toasts.size());
            TextView toast = toasts.get(0).findViewById(R.id.tv_gift_effect_toast);
            assertEquals("Double joy", toast.getText().toString());
            assertEquals(Color.parseColor("#FF3366"), toast.getCurrentTextColor());
            assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                    ((FrameLayout.LayoutParams) toasts.get(0).getLayoutParams()).gravity);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertNull(toasts.get(0).getParent());
        } finally {
            host.leave();
        }
    }

    @Test
    public void queuedToastOutlivesACollectionBeforeItsTurn() {
        // The room counts the views it is given (the toast's animation moves the test clock on,
        // so it may be dismissed again by the time the looper is idle).
        int[] added = {0};
        FrameLayout room = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void onViewAdded(View child) {
                added[0]++;
            }
        };
        // As the controller does: nothing but the handler holds the toast once it is enqueued.
        new GiftEffectToast(room).enqueue();
        System.gc();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added[0]);
    }

    @Test
    public void queuedToastsShowOneAfterAnother() {
        // The room counts the toasts it is given and the most it holds at once.
        int[] added = {0, 0};
        FrameLayout room = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void onViewAdded(View child) {
                added[0]++;
                added[1] = Math.max(added[1], getChildCount());
            }
        };
        new GiftEffectToast(room).enqueue();
        new GiftEffectToast(room).enqueue();
        shadowOf(Looper.getMainLooper()).idle();
        // The second waits while the first is displayed, held by nothing but the handler.
        System.gc();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(2, added[0]);
        assertEquals(1, added[1]);
    }

    private static JSONObject notice(String text, String color) throws Exception {
        return new JSONObject().put("result", 0).put("data", new JSONObject()
                .put("icon", "http://cdn.example/toast/icon.png")
                .put("phone_toast_bg_url", "http://cdn.example/toast/bg.png")
                .put("text", text).put("gift_text_color", color));
    }
}
