package com.netease.cc.activity.more.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

import login.tcp2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game mall: Router.openGMall opens GMallActivity, which loads the shop with the mall's Referer
 * header, and a WeChat payment link is handed on instead of being loaded in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GMallActivityTest {

    @Test
    public void shopLoadsWithRefererAndPaymentLinksLeaveThePage() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.openGMall("https://shop.example/goods");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GMallActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GMallActivity> controller = Robolectric.buildActivity(GMallActivity.class, intent).setup();
        try {
            WebView webView = controller.get().findViewById(R.id.webview_banner);
            // Without the X5 core the page runs in the system WebView.
            android.webkit.WebView system = (android.webkit.WebView) webView.getView();
            assertEquals("https://shop.example/goods", shadowOf(system).getLastLoadedUrl());
            assertEquals("http://shop.example/", shadowOf(system).getLastAdditionalHttpHeaders().get("Referer"));

            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
            assertEquals("https://shop.example/goods", shadowOf(system).getLastLoadedUrl());
        } finally {
            controller.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
