/*
 * Starts NtGmActivity with a "paramter" extra of from=1 against a local TCP server, answers its
 * 40/51 request with a console address, and polls until the web view container gets a child. The
 * X5 WebView placed there wraps a system WebView. Its last loaded URL must be the address with the
 * parameter joined by "?".
 */
package com.netease.cc.activity.more.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.LocalTcpServer;
import app.ui.common.MainThreadEvents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The GM console: the page asks the server for the console address (40/51) and opens the returned
 * address, with the caller's extra parameter appended, in a new web view.
 */
@RunWith(RobolectricTestRunner.class)
public class NtGmActivityTest {

    @Test
    public void consoleAddressFromServerIsOpened() throws Exception {
        MainThreadEvents.reset();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The extra key is "paramter", and its value from=1 is what appears after the "?" in
            // the loaded URL.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NtGmActivity.class).putExtra("paramter", "from=1");
            ActivityController<NtGmActivity> controller = Robolectric.buildActivity(NtGmActivity.class, intent).setup();
            try {
                // Blocks until the activity has sent its 40/51 request.
                assertNotNull(server.next(40, 51));
                server.reply(40, 51, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("refer", "https://gm.example/console")));
                FrameLayout container = controller.get().findViewById(R.id.layout_webview_container);
                // At most 100 polls of 50 ms, since the reply is parsed off the test thread and
                // the web view is added through the main looper.
                for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(1, container.getChildCount());
                // The X5 WebView's getView gives the system WebView that the shadow can inspect.
                android.webkit.WebView system = (android.webkit.WebView) ((WebView) container.getChildAt(0)).getView();
                assertEquals("https://gm.example/console?from=1", shadowOf(system).getLastLoadedUrl());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
