package com.netease.cc.browser.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import webbrowser.WebBrowserUtil;

/**
 * A web page in the half-screen dialog: the page opened from a room loads its link with the room's
 * parameters and the app version added.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserDialogFragmentTest {

    @Test
    public void halfScreenPageLoadsWithRoomParameters() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController channel = ChannelDataController.getInstance();
        try {
            channel.setRoomId(11);
            channel.setChannelId(22);
            WebBrowserDialogFragment dialog = WebBrowserUtil.showDialog(controller.get(),
                    new WebBrowserBundle().setLink("https://page.service.example/act"));
            shadowOf(Looper.getMainLooper()).idle();

            WebView webView = dialog.getDialog().findViewById(R.id.webview_banner);
            webView.getViewTreeObserver().dispatchOnPreDraw();
            shadowOf(Looper.getMainLooper()).idle();
            String loaded = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith("https://page.service.example/act?uid="));
            assertTrue(loaded, loaded.contains("&room_id=11&subcid=22&"));
            assertTrue(loaded, loaded.contains("m_from=android"));
        } finally {
            channel.setRoomId(0);
            channel.setChannelId(0);
            controller.pause().stop().destroy();
        }
    }
}
