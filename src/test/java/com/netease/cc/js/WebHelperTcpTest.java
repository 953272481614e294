/*
 * Connects the app to a local TCP peer and drives the JS bridge's TCP calls against it. Packets
 * the page sends are read back from the peer by sid and cid. The peer's replies arrive off the
 * main thread, so each check repeatedly sleeps, drains the main looper, and inspects the page
 * script or the reply list until it changes or a round limit runs out.
 */
package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.common.config.UserConfig;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge's TCP calls: a page's sendMsg goes out with its sid, cid and params, and a packet
 * for a service the page registered is handed to the page as onRecvServiceData until the page
 * unregisters it. A program reservation from a page goes to the server as 41324/1.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHelperTcpTest {

    /**
     * Scripts the bridge sends to the page are loaded into the backing platform web view, so its
     * last loaded URL is the latest one.
     */
    private static String lastScript(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void pageSendsPacketsAndHearsItsServices() throws Exception {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_bind_big_god);
        WebHelper helper = new WebHelper(activity, webView);
        List<JSONObject> replies = new ArrayList<>();
        // The peer is opened in try-with-resources, so it is closed even when an assertion fails.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            helper.sendMsg("{\"sid\":41555,\"cid\":3,\"params\":{\"act\":\"draw\",\"n\":2}}", reply -> { });
            // The params object of the page's message is what reaches the peer, field for field.
            JSONObject sent = peer.next(41555, 3);
            assertEquals("draw", sent.getString("act"));
            assertEquals(2, sent.getInt("n"));

            helper.registerService("{\"sid\":41555,\"cid\":4}", reply -> {
                try {
                    replies.add(new JSONObject(reply));
                } catch (Exception e) {
                    throw new AssertionError(reply, e);
                }
            });
            // Registering a service replies OK straight away, before any packet for it has
            // arrived.
            assertEquals(WebHelper.RESULT_OK, replies.get(0).getInt("code"));
            peer.reply(41555, 4, new JSONObject().put("prize", "p7"));
            String script = null;
            // The reply is delivered on another thread; this waits up to 100 rounds of 20 ms,
            // about 2 s, stopping as soon as the script contains "p7".
            for (int i = 0; i < 100 && (script == null || !script.contains("p7")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                script = lastScript(webView);
            }
            assertTrue(script, script.contains("onRecvServiceData"));

            // Unregistering by sid alone, with no cid given.
            helper.unregisterService("{\"sid\":41555}", reply -> { });
            peer.reply(41555, 4, new JSONObject().put("prize", "p8"));
            // An absence cannot be waited for, so this runs a fixed 20 rounds, about 400 ms, and
            // then checks that "p8" never reached the page.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(!lastScript(webView).contains("p8"));
        } finally {
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }

    /**
     * A program reservation from a page (subscribeProgram): with the calendar allowed the program is
     * put to the server (41324/1); with no calendar to write to, the reminder flag goes as 0 and
     * the page hears that the reservation failed.
     */
    @Test
    public void pageReservesAProgram() throws Exception {
        // Permissions are granted before the activity is built, so the subscribe call sees the
        // calendar as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebHelper helper = new WebHelper(activity, activity.findViewById(R.id.wv_bind_big_god));
        List<JSONObject> replies = new ArrayList<>();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The reservation is sent only while logged in; the finally block turns the login back
            // off.
            UserConfig.setTcpLogin(true);
            helper.subscribeProgram("{\"operationType\":1,\"programInfo\":{\"subscribeId\":\"show-42\","
                    + "\"beginTime\":1700000000,\"endTime\":1700003600,\"name\":\"决赛\"}}", reply -> {
                        try {
                            replies.add(new JSONObject(reply));
                        } catch (Exception e) {
                            throw new AssertionError(reply, e);
                        }
                    });
            JSONObject sent = null;
            // poll waits up to 50 ms per round, over at most 100 rounds, draining the main looper
            // in between so work the app posts there can run.
            for (int i = 0; i < 100 && sent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sent = peer.poll(41324, 1, 50);
            }
            assertEquals("show-42", sent.getString("subscribe_id"));
            // No calendar can be written in this environment, so the reminder flag goes as 0 even
            // though the permission was granted.
            assertEquals(0, sent.getInt("calendar_notify"));
            // Waits up to about 2 s for the page's reply, which arrives after the packet has gone
            // out.
            for (int i = 0; i < 100 && replies.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The page hears that the reservation failed because no calendar reminder could be
            // added.
            assertNotEquals(WebHelper.RESULT_OK, replies.get(0).getInt("code"));
        } finally {
            UserConfig.setTcpLogin(false);
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }
}
