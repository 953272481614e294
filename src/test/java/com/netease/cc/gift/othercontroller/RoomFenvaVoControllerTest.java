package com.netease.cc.gift.othercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.gift.GiftRoomHost;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sent-gift bubbles in the room: a gift from the room's gift stream (41016/4) worth 1000 or more
 * shows a bubble with the sender and the gift's name; a cheaper one shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFenvaVoControllerTest {

    @Test
    public void dearGiftShowsBubbleCheapOneDoesNot() throws Exception {
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // The gift config as the app caches it after loading it.
        ChannelConfigDBUtil.cacheGameGiftData(Arrays.asList(gift(300, "Cannon", 600), gift(301, "Candy", 100))
                .iterator(), null);
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            View layer = host.getView().findViewById(R.id.fenvaVoLayerFirst);
            peer.reply(41016, 4, sent(301, "Bob", 3));
            idle();
            assertNull(layer.findViewById(R.id.txt_nick_name));

            peer.reply(41016, 4, sent(300, "Alice", 2));
            idle();
            assertEquals("Cannon", ((TextView) layer.findViewById(R.id.txt_gift_name)).getText().toString());
            assertEquals("Alice", ((TextView) layer.findViewById(R.id.txt_nick_name)).getText().toString());
        } finally {
            host.leave();
        }
    }

    private static JSONObject sent(int saleId, String nick, int num) throws Exception {
        return new JSONObject().put("result", 0).put("saleid", saleId).put("num", num).put("combo", 1)
                .put("fromnick", nick).put("fromid", 55).put("ccid", 55).put("comboid", "c" + saleId);
    }

    private static GiftModel gift(int saleId, String name, int price) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.NAME = name;
        gift.PRICE = price;
        return gift;
    }

    /** The stream is read on an io thread and handed to the main looper. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
