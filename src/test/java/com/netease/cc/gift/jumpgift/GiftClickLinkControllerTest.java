package com.netease.cc.gift.jumpgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.gift.giftbubble.config.GiftBubbleConfig;
import com.netease.cc.gift.giftbubble.render.GiftBubbleView;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.cui.dialog.AlertDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gift-link popup: a link the server pushes (41731/2) to a room entered from a link shows its
 * text above the room bar's gift button, and its action asks first and then enters the linked room
 * (513/49 for its channel). Floating gift bubbles: in that room (type 8, not a game room) a gift
 * from the room's gift stream (41016/4) that reaches its gift's bubble threshold floats a bubble of
 * the gift's picture over the room, and seven bubbles bring up the tip about shielding them.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftClickLinkControllerTest {

    @Test
    public void pushedLinkShowsAndConfirmEntersRoom() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 8)) {
            // A user who agreed to the privacy policy: the app has set up its image loader.
            PicassoImageLoader.reinitPicasso(false);
            UserConfig.setTcpLogin(true);
            JSONObject link = new JSONObject().put("ready", 1).put("desc", "Join the party")
                    .put("icon_static", "http://img.example/link.png")
                    .put("jumps", new JSONArray().put(new JSONObject().put("roomid", 222).put("subcid", 333)));
            peer.reply(41731, 2, new JSONObject().put("result", 0).put("data", link));
            PopupWindow popup = null;
            for (int i = 0; i < 100 && !(popup instanceof GiftClickTipWindow); i++) {
                JoinedRoom.idle();
                popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            assertTrue(popup instanceof GiftClickTipWindow);
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            assertEquals("Join the party", ((TextView) content.findViewById(R.id.tv_tip_desc)).getText().toString());

            content.findViewById(R.id.btn_tip_action).performClick();
            idle();
            AlertDialog2 confirm = (AlertDialog2) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            // Past the room builder's 600 ms throttle since the room was entered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            confirm.positiveButton.performClick();
            idle();
            assertFalse(popup.isShowing());
            JSONObject join = null;
            for (int i = 0; i < 60 && join == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                join = peer.poll(513, 49, 500);
            }
            assertEquals(333, join.getInt("cid"));
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void giftInStreamFloatsBubble() throws Exception {
        // Past the room builder's throttle since a room was last asked for in this process.
        SystemClock.setCurrentTimeMillis(60_000);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bubble_gift.png");
        Bitmap icon = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 8)) {
            // A user who agreed to the privacy policy: the app has set up its image loader.
            PicassoImageLoader.reinitPicasso(false);
            GiftModel gift = new GiftModel();
            gift.SALE_ID = 300;
            gift.NAME = "Rose";
            gift.PIC_URL = "file://" + picture.getAbsolutePath();
            gift.triggerBubble = 5;
            // The gift config as the app caches it after loading it.
            ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(gift).iterator(), null);
            GiftBubbleView bubbles = find((ViewGroup) joined.room.get().getWindow().getDecorView());
            assertEquals(View.VISIBLE, bubbles.getVisibility());

            // Seven of a gift whose bubbles start at five float seven bubbles, and seven bubbles
            // on screen bring up the tip about shielding them.
            peer.reply(41016, 4, sent(300, 7, "u1"));
            for (int i = 0; i < 100 && GiftBubbleConfig.getShieldTipShowCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertEquals(1, GiftBubbleConfig.getShieldTipShowCount());
        }
    }

    private static JSONObject sent(int saleId, int num, String unique) throws Exception {
        return new JSONObject().put("result", 0).put("saleid", saleId).put("num", num).put("combo", 1)
                .put("fromnick", "Alice").put("fromid", 55).put("ccid", 55).put("unique", unique);
    }

    private static GiftBubbleView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GiftBubbleView) {
                return (GiftBubbleView) child;
            }
            if (child instanceof ViewGroup) {
                GiftBubbleView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
