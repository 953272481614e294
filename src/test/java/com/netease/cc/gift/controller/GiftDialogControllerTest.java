/*
 * Simulates a failed gift send: a 41016/3 reply with result 562 is posted on EventBus from a
 * worker thread, then the main looper runs so the room reacts on the main thread. The test checks
 * the dialog that appears, ticks its box and presses its negative button, then reads two requests
 * from the local TCP peer. The stored C-ticket flag is global config, so finally resets it along
 * with the login flag and the room host.
 */
package com.netease.cc.gift.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.gift.GiftRoomHost;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not enough gold: a 562 send result opens the gold-not-enough dialog with the gift's count and
 * name; sending from it with the box ticked stores and sends the C-ticket-to-gold choice (41016/5)
 * and sends the gift again (41016/3) with C-tickets barred for it and the transfer on.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogControllerTest {

    @Test
    public void goldNotEnoughDialogResendsWithTransfer() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            GiftRoomHost host = GiftRoomHost.enter();
            try {
                // The dialog text and the resent request are checked against the sale id 55, count
                // 2 and name "Rose" given here.
                JSONObject data = new JSONObject().put("saleid", 55).put("num", 2).put("giftname", "Rose")
                        .put("total_price", 100).put("additional", new JSONObject().put("voteid", "v1"));
                JsonData json = JsonData.obtain(new JSONObject().put("result", 562).put("data", data));
                // Posting from a separate thread and joining it mirrors a reply arriving on the
                // TCP reader thread; idle() then runs whatever the subscriber queued for the main
                // thread.
                Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41016Event(41016, 3, json)));
                reader.start();
                reader.join();
                shadowOf(Looper.getMainLooper()).idle();

                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                // The expected message is notice_gift_info formatted with the count 2 and the name
                // "Rose" from the reply.
                assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_gift_info, 2, "Rose"),
                        ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
                dialog.findViewById(R.id.btn_checkbox).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                dialog.findViewById(R.id.btn_negative).performClick();
                shadowOf(Looper.getMainLooper()).idle();

                assertFalse(dialog.isShowing());
                assertTrue(GiftConfig.getGameConsumeAutoCTicket2Gold());
                assertEquals(1, peer.next(41016, 5).getInt("auto_cquan_2_gold"));
                JSONObject resent = peer.next(41016, 3);
                assertEquals(55, resent.getInt("saleid"));
                assertEquals(2, resent.getInt("num"));
                assertEquals(1, resent.getInt("auto_cquan_2_gold"));
                // C-tickets are barred for exactly the failed sale id, 55.
                assertEquals("[55]", resent.get("cquan_not_allow_saleids").toString());
            } finally {
                // The flag is stored config, so leaving it true would carry over into later tests.
                GiftConfig.setGameConsumeAutoCTicket2Gold(false);
                UserConfig.setTcpLogin(false);
                host.leave();
            }
        }
    }
}
