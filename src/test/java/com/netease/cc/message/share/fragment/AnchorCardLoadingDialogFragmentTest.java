/*
 * Robolectric tests of how AnchorCardLoadingDialogFragment reacts to the 6144/118 reply. Each test
 * delivers the reply by posting a SID6144Event on the default EventBus after showWithSpeaker. The
 * success test also serves an 8×8 PNG avatar from a loopback HttpServer, then waits through
 * awaitFragment until the card fragment tagged AnchorCardDialogFragment has a view. The failure
 * test checks the toast and that neither fragment remains. speaker() builds the same anchor for
 * both tests.
 */
package com.netease.cc.message.share.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor card: the share panel's card entry loads the QR code, the avatar and the anchor's
 * fan count and sign (6144/118), then shows the card with them; a failed reply closes the loading
 * dialog with an error toast instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorCardLoadingDialogFragmentTest {

    /**
     * Resets the agreement that cardShowsFansAndSignFromReply turns on; the reset runs after every
     * test.
     */
    @After
    public void tearDown() {
        // Back to a first launch for later starts.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    private static SpeakerModel speaker(String avatarUrl) {
        SpeakerModel speaker = new SpeakerModel();
        speaker.uid = "2001";
        speaker.ccId = "361433";
        speaker.nick = "Alice";
        speaker.pUrl = avatarUrl;
        return speaker;
    }

    /**
     * Polls for up to ten seconds of wall-clock time, idling the main looper and sleeping 20 ms
     * between tries so work on other threads can finish. Returns the fragment only once its view
     * exists, or null on timeout.
     */
    private static Fragment awaitFragment(FragmentActivity activity, String tag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.getView() != null) {
                return fragment;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void cardShowsFansAndSignFromReply() throws Exception {
        // The card needs the avatar: the user has agreed to the privacy policy, after which the
        // app sets up its image loader, and the avatar comes from a local web server.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is enough for a decodable image; it is encoded once and served unchanged for
        // every request.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free loopback port, read back later through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same PNG with status 200 and its exact byte length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            new AnchorCardLoadingDialogFragment().showWithSpeaker(activity, activity.getSupportFragmentManager(),
                    speaker("http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png"));
            shadowOf(Looper.getMainLooper()).idle();
            // Delivers a successful 6144/118 reply whose uid 2001 matches the speaker, with 1234
            // followers and the sign text.
            EventBus.getDefault().post(new SID6144Event(6144, 118, JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("uid", 2001).put("follower_num", 1234).put("sign", "Racing daily")))));

            View card = awaitFragment(activity, "AnchorCardDialogFragment").getView();
            assertEquals("Alice", ((TextView) card.findViewById(R.id.anchor_nick_tv)).getText().toString());
            // The fan line is the title string directly followed by the count, for example the
            // title then 1234.
            assertEquals(activity.getString(R.string.share_fans_title) + 1234,
                    ((TextView) card.findViewById(R.id.anchor_fans_tv)).getText().toString());
            assertEquals("Racing daily", ((TextView) card.findViewById(R.id.recommend_tv)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
            // stop(0) closes the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    @Test
    public void failedReplyClosesWithError() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        try {
            AnchorCardLoadingDialogFragment loading = new AnchorCardLoadingDialogFragment();
            // An empty avatar URL; this test only follows the failure path.
            loading.showWithSpeaker(activity, activity.getSupportFragmentManager(), speaker(""));
            shadowOf(Looper.getMainLooper()).idle();
            // A reply with result 1 and no data is treated as a failure.
            EventBus.getDefault().post(new SID6144Event(6144, 118, JsonData.obtain(new JSONObject().put("result", 1))));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(activity.getString(R.string.share_load_anchor_card_error), ShadowToast.getTextOfLatestToast());
            // The loading dialog removed itself, and no card fragment was added under its tag.
            assertFalse(loading.isAdded());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnchorCardDialogFragment"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
