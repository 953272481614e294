package com.netease.cc.library.businessutil;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.cc.common.config.UserConfig;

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
 * Sending a gift over TCP: the gift's fields go out on the command its kind asks for (41016/3
 * normal, 9 red packet, 34 playback, 44 user list, 41472/1 red packet to a user list), and only
 * with a TCP login. The plain Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftTcpBuilderTest {

    @After
    public void tearDown() {
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void eachGiftKindGoesOutOnItsCommand() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            new GiftTcpBuilder().saleId(1).send2();
            UserConfig.setTcpLogin(true);
            new GiftTcpBuilder().saleId(2).roomId(300).num(5).send2();
            JSONObject normal = peer.next(41016, 3);
            assertEquals(2, normal.getInt("saleid"));
            assertEquals(300, normal.getInt("roomid"));
            assertEquals(5, normal.getInt("num"));

            new GiftTcpBuilder().saleId(3).setPacketGift(true).send2();
            assertEquals(3, peer.next(41016, 9).getInt("saleid"));
            new GiftTcpBuilder().saleId(4).setPlayback(true).send2();
            assertEquals(4, peer.next(41016, 34).getInt("saleid"));
            new GiftTcpBuilder().saleId(5).setUserList(true).send2();
            assertEquals(5, peer.next(41016, 44).getInt("saleid"));
            new GiftTcpBuilder().saleId(6).setPacketGift(true).setUserList(true).send2();
            assertEquals(6, peer.next(41472, 1).getInt("saleid"));
        }
    }
}
