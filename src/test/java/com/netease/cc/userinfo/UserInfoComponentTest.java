package com.netease.cc.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import user.session.UserDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The current user's data after login: on LoginSuccessEvent, UserInfoComponent asks for the
 * logged-in uid's info (40961/14, the uid as text) and room state (60/606). The plain Application
 * keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoComponentTest {

    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void loginFetchesTheLoggedInUsersData() throws Exception {
        TestContextProvider.install();
        UserDataManager.saveUid("2001");
        UserConfig.setTcpLogin(true);
        UserInfoComponent component = new UserInfoComponent();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // As EventBus delivers the login to the registered component.
            component.onEvent(LoginSuccessEvent.newInstance(new Bundle()));

            assertEquals("2001", peer.next(40961, 14).getString("uid"));
            assertEquals(2001, peer.next(60, 606).getJSONArray("uids").getInt(0));
        }
    }
}
