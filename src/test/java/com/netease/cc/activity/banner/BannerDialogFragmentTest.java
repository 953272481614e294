/*
 * Tests of BannerDialogFragment opened over a game room. Each test builds a ChannelActivity intent
 * through EnterRoomHandler for room 140, channel 240 and type 7, and keeps a LocalTcpServer
 * connected for the room's socket traffic. It then asks GlobalService.navigateTo to open a page in
 * the game room fragment's child fragment manager, and finds the dialog by its simple class name.
 * One test checks the loaded URL's prefix and that the close button removes the dialog. The other
 * feeds a load error, taps the shown error page and expects the same URL to load again. The
 * activity is destroyed in finally, and try-with-resources closes the server.
 */
package com.netease.cc.activity.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.GlobalService;
import com.tencent.smtt.sdk.WebView;

import app.common.EnterRoomHandler;
import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A web page in a room dialog: the global service opens it over the room, the page is loaded with
 * the room's ids appended, and the close button dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerDialogFragmentTest {

    @Test
    public void roomPageLoadsWithRoomParamsAndCloses() throws Exception {
        // The same intent the app's own room entry would build, so ChannelActivity starts as it
        // does in use.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(140, 240).setRoomType(7));
        // Connected before the activity is built, so the room's socket requests have a peer;
        // try-with-resources closes it after the room is destroyed.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Runs the work that setup left queued on the main looper before the room's
                // fragment manager is used.
                shadowOf(Looper.getMainLooper()).idle();
                ServiceRegistry.getService(GlobalService.class).navigateTo(room.get().getGameRoomF().getChildFragmentManager(),
                        "https://act.example/page", null, IntentPath.REDIRECT_APP, 0);
                shadowOf(Looper.getMainLooper()).idle();
                // The dialog is looked up under its simple class name in the child manager the
                // page was opened in. If nothing was added there, the null fails at getView.
                BannerDialogFragment dialog = (BannerDialogFragment) room.get().getGameRoomF().getChildFragmentManager()
                        .findFragmentByTag(BannerDialogFragment.class.getSimpleName());
                WebView webView = dialog.getView().findViewById(R.id.webview_banner);
                // Without the X5 core the page runs in the system WebView.
                String loaded = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
                // The room's ids are appended as query parameters: uid=0, room_id=140 and
                // subcid=240. The trailing "&" shows more parameters follow, so only the prefix is
                // fixed. The first argument puts the actual URL in the failure message.
                assertTrue(loaded, loaded.startsWith("https://act.example/page?uid=0&room_id=140&subcid=240&"));

                // Lets delayed work due within one second run before the tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                dialog.getView().findViewById(R.id.btn_close).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After dismiss and an idle, the fragment is no longer attached to its manager.
                assertFalse(dialog.isAdded());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void retryAfterFailedLoadReloadsThePage() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(140, 240).setRoomType(7));
        // Same room setup as the first test, with a fresh server and activity.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                ServiceRegistry.getService(GlobalService.class).navigateTo(room.get().getGameRoomF().getChildFragmentManager(),
                        "https://act.example/page", null, IntentPath.REDIRECT_APP, 0);
                shadowOf(Looper.getMainLooper()).idle();
                BannerDialogFragment dialog = (BannerDialogFragment) room.get().getGameRoomF().getChildFragmentManager()
                        .findFragmentByTag(BannerDialogFragment.class.getSimpleName());
                WebView webView = dialog.getView().findViewById(R.id.webview_banner);
                android.webkit.WebView systemView = (android.webkit.WebView) webView.getView();
                // The URL of the first load, with the room parameters, is the one the retry should
                // repeat.
                String loaded = shadowOf(systemView).getLastLoadedUrl();

                // The load fails and the error page is shown; the user taps it to retry. The room
                // has no activity config, so the title list is empty.
                shadowOf(systemView).getWebViewClient().onReceivedError(systemView, -2, "net::ERR_FAILED", loaded);
                shadowOf(Looper.getMainLooper()).idle();
                // Marks what was loaded before the retry.
                systemView.loadUrl("about:blank");
                // Null here, when no state page is visible, makes the click fail with a
                // NullPointerException.
                findVisibleErrorPage(dialog.getView()).performClick();
                shadowOf(Looper.getMainLooper()).idle();

                // Exact equality: the retry reloads the first URL, parameters included, not merely
                // some page.
                assertEquals(loaded, shadowOf(systemView).getLastLoadedUrl());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** The shown state page of the web view's state layout: the visible parent of a state text. */
    private static View findVisibleErrorPage(View root) {
        // isShown requires the view and all its ancestors to be visible, which keeps hidden state
        // texts from matching. The parent is returned because it is the page the test clicks. The
        // search is depth-first, returns the first match, and gives null when there is none.
        if (root.getId() == R.id.live_state_text && root.isShown()) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisibleErrorPage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
