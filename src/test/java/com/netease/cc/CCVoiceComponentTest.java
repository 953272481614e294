package com.netease.cc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The voice core after a login: it asks for the gift settings (40983/105) and then tells the
 * server the client version on 41016/5. The component listens on the event bus as AppContext's
 * registry sets it up; the plain Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCVoiceComponentTest {

    @Test
    public void loginSendsGiftSettingsRequestAndClientVersion() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        CCVoiceComponent component = new CCVoiceComponent();
        EventBus.getDefault().register(component);
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            peer.next(40983, 105);
            assertEquals(DeviceInfo.getVersionCode(app), peer.next(41016, 5).getInt("clientVersion"));
        } finally {
            EventBus.getDefault().unregister(component);
        }
    }
}
