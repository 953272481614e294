package com.netease.cc.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;

import java.time.Duration;

import app.component.ServiceRegistry;
import app.services.AccountManager;

import login.tcp.LoginTcpManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logged in elsewhere: the server's 6144/20 push, as TCPClient delivers it, ends in the
 * re-login dialog half a second later, which tells the other-device logout apart from other kicks;
 * the account dialogs keep their priority over the channel ones.
 */
@RunWith(RobolectricTestRunner.class)
public class BeLogoutDialogActivityTest {

    @Test
    public void kickPushOpensReloginDialog() throws Exception {
        // The login manager listens from the TCP connect on (TcpStarter's auto-login creates it).
        LoginTcpManager.getInstance();
        JsonData data = JsonData.obtain(new JSONObject().put("result", 0).put("code", 1542));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID6144Event(6144, 20, data)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BeLogoutDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1542, started.getIntExtra("code", 0));

        ActivityController<BeLogoutDialogActivity> controller =
                Robolectric.buildActivity(BeLogoutDialogActivity.class, started).setup();
        try {
            TextView tip = controller.get().findViewById(LoginResources.LoginIds.tipText);
            assertEquals(controller.get().getString(LoginResources.LoginStrings.beLogoutTip), tip.getText().toString());

            // While it shows, a channel kick-out prompt waits behind it; a failed channel entry
            // replaces it.
            AccountManager accounts = ServiceRegistry.getService(AccountManager.class);
            UserConfig.setTcpLogin(true);
            accounts.showKickOutChannelActivity(false, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            accounts.showEnterChannelFailActivity("closed");
            assertTrue(controller.get().isFinishing());
            assertEquals(EnterChannelFailDialogActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            UserConfig.setTcpLogin(false);
        }
    }
}
