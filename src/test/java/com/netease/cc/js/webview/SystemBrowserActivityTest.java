/*
 * Robolectric drives SystemBrowserActivity through its lifecycle from a router-built intent and
 * inspects it through shadows. The shadow WebView reports the last url given to it and the
 * WebViewClient the activity installed, and the shadow activity reports the result set before
 * finishing. Each test tears its controller down in a finally block, so the activity is destroyed
 * even when an assertion fails.
 */
package com.netease.cc.js.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import login.tcp2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page in the plain system WebView, opened through the "SystemBrowserActivity" route: the page's
 * title is shown and its url loaded, also when a rotation rebuilds the page; a redirect to the
 * caller's callback url closes the page and hands back the result parameter, while any other link
 * stays in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemBrowserActivityTest {

    @Test
    public void loadsThePageAndReturnsTheCallbackResult() {
        // The extras are put under the activity's own key constants, so the activity reads them
        // under the same names; the callback url given here is the one whose redirect closes the
        // page further down.
        Intent intent = Router.createForClassName(RuntimeEnvironment.getApplication(), "SystemBrowserActivity")
                .putString(SystemBrowserActivity.KEY_TITLE, "About")
                .putString(SystemBrowserActivity.KEY_URL, "https://page.service.example/about")
                .putString(SystemBrowserActivity.KEY_CALLBACK, "https://page.service.example/done")
                .buildIntent();
        ActivityController<SystemBrowserActivity> controller =
                Robolectric.buildActivity(SystemBrowserActivity.class, intent).setup();
        SystemBrowserActivity activity = controller.get();
        try {
            assertEquals("About", activity.titleText.getText().toString());
            assertEquals("https://page.service.example/about", shadowOf(activity.mWebView).getLastLoadedUrl());

            // The client is called directly, as WebView would before following a link; a true
            // return means the client handles the url itself instead of letting WebView load it.
            WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
            // A link that is not the callback still returns true, yet it is loaded into the same
            // WebView, so the last loaded url moves to it and the page stays open.
            assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://page.service.example/next"));
            assertEquals("https://page.service.example/next", shadowOf(activity.mWebView).getLastLoadedUrl());
            assertFalse(activity.isFinishing());

            // The callback url with a query string still counts as the callback: the page finishes
            // with RESULT_OK, and the query's result value, "ok" here, comes back as the result
            // intent's "result" extra.
            assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://page.service.example/done?result=ok"));
            assertTrue(activity.isFinishing());
            ShadowActivity shadow = shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("ok", shadow.getResultIntent().getStringExtra("result"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recreatedPageLoadsItsUrlAgain() {
        // No callback is given here, because this test checks only the reload.
        Intent intent = Router.createForClassName(RuntimeEnvironment.getApplication(), "SystemBrowserActivity")
                .putString(SystemBrowserActivity.KEY_TITLE, "About")
                .putString(SystemBrowserActivity.KEY_URL, "https://page.service.example/about")
                .buildIntent();
        ActivityController<SystemBrowserActivity> controller =
                Robolectric.buildActivity(SystemBrowserActivity.class, intent).setup();
        try {
            // A rotation builds the page anew from its saved state.
            controller.recreate();
            // recreate() replaces the activity instance, so the controller is asked for the new
            // one instead of reusing an earlier reference.
            SystemBrowserActivity activity = controller.get();
            assertEquals("https://page.service.example/about", shadowOf(activity.mWebView).getLastLoadedUrl());
            assertEquals("About", activity.titleText.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
