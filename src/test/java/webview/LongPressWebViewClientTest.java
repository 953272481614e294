/*
 * The tests call LongPressWebViewClient's onPageStarted and onPageFinished by hand on a WebView
 * inside a Robolectric activity. They switch it through a KVBaseConfig entry and read the injected
 * script back as the last URL the system WebView loaded. The first test checks that a finish with
 * no new start injects nothing more, and that a new start arms it again. The second test checks
 * the off value.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.cc.kv.KVBaseConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's WebView client injects the long-press image script (asset js/inject_img_long_press.js
 * with the script address filled in) once per page load, and only while the online switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class LongPressWebViewClientTest {

    private static final String CONFIG_ID = "online_app_config";
    private static final String KEY = "enable_web_long_press";
    private static final String PAGE = "https://page.example/a";

    @After
    public void tearDown() {
        // Runs after every test, passed or not, so the value one test stored is not seen by the
        // next.
        KVBaseConfig.setString(CONFIG_ID, KEY, "");
    }

    private static ShadowWebView system(WebView webView) {
        // Without the X5 core the page runs in the system WebView.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    @Test
    public void pageFinished_injectsScriptOncePerPageLoad() {
        // "1" is the value under which the test expects the script to be injected.
        KVBaseConfig.setString(CONFIG_ID, KEY, "1");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            WebView webView = new WebView(host.get());
            LongPressWebViewClient client = new LongPressWebViewClient();
            client.onPageStarted(webView, PAGE, null);
            client.onPageFinished(webView, PAGE);
            // The injection is a loadUrl of a javascript: URL, so it shows up as the last loaded
            // URL.
            String script = system(webView).getLastLoadedUrl();
            assertTrue(script.startsWith("javascript:"));
            assertTrue(script.contains("longPressTest/entries/longPress.js"));
            assertFalse(script.contains("[js_location]"));

            // Loading the page makes it the last URL, so any second injection would replace it and
            // fail the check on the next line.
            webView.loadUrl(PAGE);
            client.onPageFinished(webView, PAGE);
            assertEquals(PAGE, system(webView).getLastLoadedUrl());
            // A new start arms the client again, and the same script as the first load is
            // injected.
            client.onPageStarted(webView, PAGE, null);
            client.onPageFinished(webView, PAGE);
            assertEquals(script, system(webView).getLastLoadedUrl());
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void pageFinished_switchOffInjectsNothing() {
        KVBaseConfig.setString(CONFIG_ID, KEY, "0");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            WebView webView = new WebView(host.get());
            LongPressWebViewClient client = new LongPressWebViewClient();
            client.onPageStarted(webView, PAGE, null);
            client.onPageFinished(webView, PAGE);
            // Null means no URL at all was loaded on the system view.
            assertNull(system(webView).getLastLoadedUrl());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
