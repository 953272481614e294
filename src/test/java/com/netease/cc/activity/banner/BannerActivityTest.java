package com.netease.cc.activity.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

import login.tcp2.Router;
import login.tcp2.RouterPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-app browser: the "bannerweb" route opens BannerActivity, which loads the link with the
 * app version appended once the page is about to draw, and turns ccwebview://login into the login
 * screen instead of loading it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void routeLoadsLinkAndLoginSchemeOpensLogin() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.createForClassName(host.get(), RouterPaths.ROUTE_BANNERWEB).putString("linkurl", "https://page.example/a").start();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class, intent).setup();
        try {
            BannerActivity activity = controller.get();
            WebView webView = activity.findViewById(R.id.webview_banner);
            webView.getViewTreeObserver().dispatchOnPreDraw();
            // Without the X5 core the page runs in the system WebView.
            android.webkit.WebView system = (android.webkit.WebView) webView.getView();
            assertTrue(shadowOf(system).getLastLoadedUrl().startsWith("https://page.example/a?m_from=android&m_ver="));

            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "ccwebview://login"));
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(RouterPaths.ROUTE_TABLE.get(Router.getLoginRoute()), login.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
