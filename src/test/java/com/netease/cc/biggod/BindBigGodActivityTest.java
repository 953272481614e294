/*
 * A single test stores the binding URL in the online config and starts the activity from an intent
 * that Router builds by class name. It then posts a 6144/109 token reply on the EventBus, the same
 * way a server reply arrives, and reads the URL the WebView loaded. The config key is overwritten
 * again in finally because stored settings outlive the test.
 */
package com.netease.cc.biggod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.R;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.kv.KVBaseConfig;
import com.tencent.smtt.sdk.WebView;

import login.tcp2.Router;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Binding a Dashen account: the screen asks for a token on 6144/109 and, once the reply brings
 * it, opens the binding page that the online config names with the token added to its query.
 */
@RunWith(RobolectricTestRunner.class)
public class BindBigGodActivityTest {

    @Test
    public void tokenReplyOpensTheBindingPage() throws Exception {
        // Written before the activity is built, so the URL is already in place whenever the
        // activity reads it.
        KVBaseConfig.setString("online_app_config", "bind_big_god_url", "https://god.service.example/bind?from=cc");
        Intent intent = Router.createForClassName(RuntimeEnvironment.getApplication(), "BindBigGodActivity").buildIntent();
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class, intent).setup();
        BindBigGodActivity activity = controller.get();
        try {
            // The token sits two levels down, at data.data.token, inside a reply whose result is
            // 0.
            JSONObject reply = new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("data", new JSONObject().put("token", "t-42")));
            EventBus.getDefault().post(new SID6144Event(6144, 109, JsonData.obtain(reply)));
            // Runs the subscriber's work queued on the main looper before the WebView is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = activity.findViewById(R.id.wv_bind_big_god);
            // The configured URL already has a query (?from=cc), so the token is joined with "&":
            // ...bind?from=cc&token=t-42.
            assertEquals("https://god.service.example/bind?from=cc&token=t-42", webView.getUrl());
        } finally {
            KVBaseConfig.setString("online_app_config", "bind_big_god_url", "");
            controller.pause().stop().destroy();
        }
    }
}
