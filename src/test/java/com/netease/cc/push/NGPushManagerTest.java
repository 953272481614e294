package com.netease.cc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.cc.common.config.AppConfig;
import com.netease.pushclient.PushManager;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * System push registration: once the privacy policy is agreed, initPush starts the push client and
 * binds the device SN with its push id (6183/1, sent through the 6144/500 module packet); a uid that logs in meanwhile is bound (6183/2)
 * only after the SN bind succeeds. The plain Application keeps the app's own reconnects off the
 * test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NGPushManagerTest {

    @After
    public void tearDown() {
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void snIsBoundFirstThenTheWaitingUid() throws Exception {
        TestContextProvider.install();
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            NGPushManager push = NGPushManager.getInstance();
            push.initPush();
            push.bindUid("2001");

            JSONObject sn = moduleRequest(peer, 1);
            assertEquals(AppConfig.getDeviceSN(), sn.getString("subscriber"));
            assertEquals(PushManager.getDevId(), sn.getString("regid"));
            assertNull(moduleRequest(peer, 2));

            // The answer carries the request's serial number back, as the server does.
            peer.reply(6183, 1, new JSONObject().put("result", 0).put("data", new JSONObject())
                    .put("serial_number", sn.getInt("serial_number")));
            JSONObject uid = moduleRequest(peer, 2);
            assertEquals("2001", uid.getString("subscriber"));
            assertEquals(PushManager.getDevId(), uid.getString("regid"));
        }
    }

    /** The next 6183 request on cid, which goes out wrapped in a 6144/500 module packet, or null. */
    private static JSONObject moduleRequest(LocalTcpServer peer, int cid) throws Exception {
        for (JSONObject module = peer.poll(6144, 500, 3000); module != null; module = peer.poll(6144, 500, 3000)) {
            if (module.optInt("sid") == 6183 && module.optInt("cid") == cid) {
                return module.getJSONObject("data");
            }
        }
        return null;
    }
}
