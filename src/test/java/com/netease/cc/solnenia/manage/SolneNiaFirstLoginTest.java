package com.netease.cc.solnenia.manage;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;

import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio-hall entry and create state (59/5) is asked for at the first login after the app's
 * start, before anything has used the hall's management (its own JVM, as each test class).
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaFirstLoginTest {

    @Test
    public void firstLoginAfterTheStartAsksForTheEntryState() throws Exception {
        UserConfig.setUserUID("1001");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(new Bundle()));
            assertEquals(1001, JoinedRoom.next(server, 59, 5).getInt("uid"));
        } finally {
            UserConfig.setTcpLogin(false);
            UserConfig.setUserUID("");
        }
    }
}
