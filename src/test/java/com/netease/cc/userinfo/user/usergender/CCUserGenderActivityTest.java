package com.netease.cc.userinfo.user.usergender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;

import cc.netease.com.userinfo.R;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile setup after the first login: once a gender is picked, "confirm" sends it with the
 * nickname and invite code on 6144/22; the screen closes only when the server accepts. The plain
 * Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCUserGenderActivityTest {

    @Test
    public void confirmSendsTheProfileAndClosesOnlyWhenAccepted() throws Exception {
        TestContextProvider.install();
        ActivityController<CCUserGenderActivity> controller =
                Robolectric.buildActivity(CCUserGenderActivity.class).setup();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            CCUserGenderActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_search)).setText("Neo");
            ((EditText) activity.findViewById(R.id.et_input)).setText("INVITE1");
            // Confirm does nothing before a gender is picked.
            activity.findViewById(R.id.tv_label1).performClick();
            activity.findViewById(R.id.tv_label5).performClick();
            activity.findViewById(R.id.tv_label1).performClick();

            JSONObject request = peer.next(6144, 22);
            assertEquals("1", request.getString("gender"));
            assertEquals("Neo", request.getString("nickname"));
            assertEquals("INVITE1", request.getString("invite_code"));
            assertEquals(null, peer.poll(6144, 22, 3000));

            reply(3, "invite code invalid");
            assertEquals("invite code invalid", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            reply(0, "");
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Posts the server's answer as TCPClient does (sid, cid, data). */
    private static void reply(int result, String reason) throws Exception {
        EventBus.getDefault().post(new SID6144Event(6144, 22,
                JsonData.obtain(new JSONObject().put("result", result).put("reason", reason))));
        ShadowLooper.idleMainLooper();
    }
}
