/*
 * Drives the JS bridge of WebViewActivity directly. After initialising the SDK and launching the
 * page, the test takes the WebChromeClient the fragment installed and feeds it prompt messages as
 * a page would. The title command changes the title bar at once, while its reply is read only
 * after onProgressChanged reports 100. The helper shows searches the view tree for a text, and
 * reply unwraps the "callback(json)" script the bridge evaluates.
 */
package com.netease.epay.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.SdkInitializer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * An H5 page of the SDK (WebViewActivity) calls the SDK through its JS prompt: a command the SDK
 * registered at start runs (here the page sets its title) and the reply reaches the page's
 * callback once the page has loaded; an unknown command is answered with code 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewBridgeTest {

    /**
     * Used only as the address the page is asked to load and compared with the shadow's last
     * loaded URL.
     */
    private static final String URL = "http://localhost:9/help.html";

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    /**
     * Depth-first search of the view tree: it returns true as soon as any TextView under view
     * shows exactly text. A view that is neither a TextView nor a ViewGroup matches nothing.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects js to be exactly callback + "(" + json + ")". For onNative({"retCode":"0"}) it takes
     * the text after "onNative(" up to, but not including, the last character. If the prefix is
     * missing, the assertion fails with the script as its message.
     */
    private static JSONObject reply(String js, String callback) throws Exception {
        assertTrue(js, js.startsWith(callback + "("));
        return new JSONObject(js.substring(callback.length() + 1, js.length() - 1));
    }

    @Test
    public void pageCommandRunsAndItsReplyReachesThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).build().initialize(host.getApplicationContext());
        WebViewActivity.launch(host, URL);
        Intent next = shadowOf(host).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
        assertEquals(URL, shadowOf(fragment.webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();

        // A true return means the bridge took the message. The JSON carries the command, protocol
        // v 2, the JS function to call back, the id to echo and the command's msg payload.
        assertTrue(chrome.onJsPrompt(fragment.webView, URL, "{\"command\":\"setWebViewOption\",\"v\":2,"
                + "\"callback\":\"onNative\",\"callbackId\":\"7\",\"msg\":{\"title\":\"账户安全\"}}", "", null));
        assertTrue(shows(fragment.titleBar, "账户安全"));
        // Reports the load as complete; the reply for callbackId 7 is read after this.
        chrome.onProgressChanged(fragment.webView, 100);
        JSONObject ok = reply(shadowOf(fragment.webView).getLastEvaluatedJavascript(), "onNative");
        // retCode "0" means success, against "1" for the unknown command below. callbackId is
        // echoed back unchanged.
        assertEquals("0", ok.getString("retCode"));
        assertEquals("7", ok.getString("callbackId"));

        assertTrue(chrome.onJsPrompt(fragment.webView, URL,
                "{\"command\":\"noSuchCommand\",\"v\":2,\"callback\":\"onNative\",\"callbackId\":\"8\"}", "", null));
        JSONObject unknown = reply(shadowOf(fragment.webView).getLastEvaluatedJavascript(), "onNative");
        assertEquals("1", unknown.getString("retCode"));
        assertEquals("8", unknown.getString("callbackId"));
    }
}
