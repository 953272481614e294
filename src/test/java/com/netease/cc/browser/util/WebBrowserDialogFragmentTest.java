/*
 * Drives the browser dialog under Robolectric through two tests. The first sets room and channel
 * ids on the shared ChannelDataController, opens the dialog through WebBrowserUtil, and reads the
 * URL that the underlying platform WebView last loaded. The second routes Rx's computation
 * scheduler to a TestScheduler and has LocalTcpServer answer 41146/6 with a page and a countdown.
 * It then steps the clock until a CommonWebPageDialogFragment sits in the activity's fragment
 * manager. Both tests touch process-wide state (the channel singleton, RxJavaPlugins), so each
 * restores it in finally.
 */
package com.netease.cc.browser.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.common.LocalTcpServer;

import com.netease.cc.R;
import com.netease.cc.browser.dialog.CommonWebPageDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import webbrowser.WebBrowserUtil;

/**
 * A web page in the half-screen dialog: the page opened from a room loads its link with the room's
 * parameters and the app version added; a page the server pushes opens as a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserDialogFragmentTest {

    @Test
    public void halfScreenPageLoadsWithRoomParameters() {
        // setup() takes the activity through create, start and resume, so the dialog can be
        // committed to a live fragment manager.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController channel = ChannelDataController.getInstance();
        try {
            // The ids live on a singleton that outlives this test; the finally block puts them
            // back to 0 so later tests see no room.
            channel.setRoomId(11);
            channel.setChannelId(22);
            WebBrowserDialogFragment dialog = WebBrowserUtil.showDialog(controller.get(),
                    new WebBrowserBundle().setLink("https://page.service.example/act"));
            // Showing the dialog posts its transaction to the main looper; idling runs it, so
            // getDialog() below returns the shown dialog.
            shadowOf(Looper.getMainLooper()).idle();

            WebView webView = dialog.getDialog().findViewById(R.id.webview_banner);
            // Firing a pre-draw pass by hand and idling the looper afterwards lets any load
            // deferred to drawing run before the URL is read, since Robolectric draws nothing by
            // itself.
            webView.getViewTreeObserver().dispatchOnPreDraw();
            shadowOf(Looper.getMainLooper()).idle();
            // getView() is cast to the platform WebView so Robolectric's shadow can report the
            // last URL passed to loadUrl.
            String loaded = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("https://page.service.example/act?uid="));
            // With room 11 and channel 22 set above, the query must hold &room_id=11&subcid=22& in
            // that order, somewhere after the uid that starts it.
            assertTrue(loaded, loaded.contains("&room_id=11&subcid=22&"));
            assertTrue(loaded, loaded.contains("m_from=android"));
        } finally {
            channel.setRoomId(0);
            channel.setChannelId(0);
            controller.pause().stop().destroy();
        }
    }

    /** A web page the server pushes (41146/6, type 1) opens over the current page after its countdown. */
    @Test
    public void pushedWebPageOpensAfterItsCountdown() throws Exception {
        // The countdown runs on Rx's computation scheduler: a test clock stands in for it.
        TestScheduler clock = new TestScheduler();
        // Every Rx timer on the computation scheduler now runs on the test clock, so the countdown
        // of 2 passes only as advanceTimeBy is called below.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // try-with-resources closes the local server even when the assertion fails.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            server.reply(41146, 6, new JSONObject().put("data", new JSONObject().put("bc_type", 1).put("data",
                    new JSONObject().put("url", "https://page.service.example/push").put("countdown", 2))));
            boolean shown = false;
            // Up to 250 rounds of 20 ms give the TCP reply about five seconds of wall time. Each
            // round also moves the test clock one second and drains the main looper, so a
            // countdown of 2 can end two rounds after the push is handled.
            for (int i = 0; i < 250 && !shown; i++) {
                Thread.sleep(20);
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                    // The |= keeps the flag set once any fragment in the list is the web page
                    // dialog.
                    shown |= fragment instanceof CommonWebPageDialogFragment;
                }
            }
            assertTrue(shown);
        } finally {
            controller.pause().stop().destroy();
            // Restores the default scheduler handlers so later tests do not run on this test
            // clock.
            RxJavaPlugins.reset();
        }
    }
}
