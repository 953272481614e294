package com.netease.cc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.netease.cc.common.config.UserConfig;
import app.ui.common.LocalTcpServer;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log out: a TCP-logged-in session signs out on 6144/8 (user "0"), the login state is cleared and
 * LoginOutEvent tells the app; without a TCP login, logging out does nothing. The plain Application
 * keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginComponentTest {

    private final List<LoginOutEvent> logouts = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginOutEvent event) {
        logouts.add(event);
    }

    @Test
    public void logoutSignsOutOnlyATcpSession() throws Exception {
        TestContextProvider.install();
        LoginComponent login = new LoginComponent();
        EventBus.getDefault().register(this);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(false);
            login.logout();
            assertEquals(0, logouts.size());

            UserConfig.setTcpLogin(true);
            login.logout();
            assertEquals("0", peer.next(6144, 8).getString("user"));
            assertFalse(UserConfig.isTcpLogin());
            assertEquals(1, logouts.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
