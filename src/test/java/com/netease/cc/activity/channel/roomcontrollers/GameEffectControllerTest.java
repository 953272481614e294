/*
 * Each test enters a game room from an intent against a local TCP server and pushes one broadcast
 * from the server. It then polls the main looper in 50 ms rounds until the effect appears. The
 * wealth test looks at the latest popup window Robolectric recorded; the gift test looks for a
 * child in the room's gift activity host. Both set global config before the room starts. In
 * finally, the wealth test closes the effect window and the gift test clears the agreement flag.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.view.GameEffectPopWin;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.gift.view.GiftActivityEffectView;
import com.netease.cc.kv.KVBaseConfig;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Room pop effects: with the wealth effect switched on in the online config, a wealth level-up
 * broadcast (40990/4) pops the wealth effect over the game room, with the level's icon. A gift
 * activity push (41945/4) shows its effect in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEffectControllerTest {

    @Test
    public void wealthUpgradePopsEffect() throws Exception {
        // The online config store (OnlineAppConfig), read once when the effect window class loads.
        KVBaseConfig.setString("online_app_config", "special_effect_wealth", "1");
        // Room ids 220 and 320 with room type 1.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(220, 320).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // Pushed as a broadcast, with no request read first. Level 12 selects the icon
                // checked below.
                server.reply(40990, 4, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("uid", 99).put("level", 12)));
                PopupWindow popup = null;
                // Other popups may appear first, so the loop runs until the latest one is the
                // effect window.
                for (int i = 0; i < 100 && !(popup instanceof GameEffectPopWin); i++) {
                    idle(1);
                    popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                }
                assertTrue(popup instanceof GameEffectPopWin);
                assertTrue(popup.isShowing());
                assertEquals(room.get().getString(R.string.txt_game_effect_wealth),
                        ((TextView) popup.getContentView().findViewById(R.id.tv_game_effect_wealth)).getText().toString());
                ImageView icon = popup.getContentView().findViewById(R.id.wealth_iv);
                // getCreatedFromResId confirms the icon was built from the level-12 drawable
                // resource.
                assertEquals(R.drawable.icon_wealth_level_new_12, shadowOf(icon.getDrawable()).getCreatedFromResId());
            } finally {
                // The effect window is closed through a static call before the room is destroyed.
                GameEffectPopWin.cancel();
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void giftActivityPushShowsEffect() throws Exception {
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Set up after the flag, so the image loader's setup sees the agreement.
        PicassoImageLoader.reinitPicasso(false);
        // Ids 221 and 321, distinct from the wealth test's room.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(221, 321).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                server.next(512, 1);
                // Unlike the wealth test, the join is answered first, so the room has joined
                // before the push.
                server.reply(512, 1, new JSONObject().put("result", 0));
                ViewGroup effects = room.get().findViewById(R.id.giftActivityHost);
                server.reply(41945, 4, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("url", "http://localhost/gift.png").put("name", "Rose").put("num", 3)));
                // Up to 100 rounds wait for the effect view to be added to the host.
                for (int i = 0; i < 100 && effects.getChildCount() == 0; i++) {
                    idle(1);
                }
                assertTrue(effects.getChildAt(0) instanceof GiftActivityEffectView);
            } finally {
                // Clears the process-wide agreement flag for later tests.
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
                room.pause().stop().destroy();
            }
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
