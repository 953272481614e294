package com.netease.cc.componentgift.ccwallet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cc.netease.com.componentgift.R;

import com.netease.cc.kv.KVBaseConfig;
import com.tencent.smtt.sdk.WebView;

import login.tcp2.Router;
import login.tcp2.RouterPaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Gift income as a web page: the income tab loads the online-configured income page with the app
 * version once it is about to draw, and a recharge link from a signed-out user opens the login
 * screen instead of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftIncomeFragmentTest {

    private static final String CONFIG_ID = "online_app_config";
    private static final String KEY = "ccyy_sanren_gift_income_url_new";

    @After
    public void tearDown() {
        KVBaseConfig.setString(CONFIG_ID, KEY, "");
    }

    @Test
    public void loadsConfiguredPageAndRechargeNeedsLogin() {
        KVBaseConfig.setString(CONFIG_ID, KEY, "https://fe.service.example/income");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = host.get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GiftIncomeFragment()).commitNow();
            WebView webView = activity.findViewById(R.id.webview_gift_income);
            webView.getViewTreeObserver().dispatchOnPreDraw();
            // Without the X5 core the page runs in the system WebView.
            android.webkit.WebView system = (android.webkit.WebView) webView.getView();
            assertTrue(shadowOf(system).getLastLoadedUrl()
                    .startsWith("https://fe.service.example/income?m_from=android&m_ver="));

            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "ccwebview://recharge"));
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(RouterPaths.ROUTE_TABLE.get(Router.getLoginRoute()), login.getComponent().getClassName());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
