/*
 * Enters a PlayRoomHost, then sets the join type to a banner string from banner() and posts a
 * GameTypeEvent. It then moves the main looper's clock three seconds so any delayed request gets
 * to fire. The banner of another game goes first, so a wrong request would be caught by the 500 ms
 * poll. The matching banner must then produce the 41888/3 packet that server.next reads, and
 * room.leave in finally ends the room even on failure.
 */
package com.netease.cc.roomdata.enterroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.roomdata.ChannelDataController;

import app.banner2.BannerGiftController;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import lordenor.gametype.GameTypeEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The entry banner's effect: a room entered from a gift banner of this room's game asks the server
 * to play the banner's effect again (41888/3 with its sn id) two seconds after the game type is
 * known; a banner of another game asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerGiftEffectHelperTest {

    /**
     * Builds the join-type string the helper parses: key mob-gift-banner, with effect_info holding
     * the game type, effect_replay 1 and the sn id; saleid 0 is expected back in the request.
     */
    private static String banner(int gameType, String snId) throws Exception {
        return new JSONObject().put("key", "mob-gift-banner").put("info", new JSONObject()
                .put("bar_level", 1).put("saleid", 0).put("effect_info", new JSONObject()
                        .put("gametype", gameType).put("effect_replay", 1).put("sn_id", snId))).toString();
    }

    @Test
    public void bannerEntryAsksForTheEffectAgainOnlyForThisGame() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            assertNotNull(RoomController.getController(BannerGiftController.class));
            // The room's current game id; game + 1 therefore always names a different game.
            int game = ChannelDataController.getGameId();
            ChannelDataController.getInstance().setJoinType(banner(game + 1, "other"));
            EventBus.getDefault().post(new GameTypeEvent(game));
            // Moves the paused main looper's clock three seconds, past the two-second delay, so
            // any scheduled request has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A null result within 500 ms proves no 41888/3 was sent for the banner of game + 1.
            assertNull(server.poll(41888, 3, 500));

            ChannelDataController.getInstance().setJoinType(banner(game, "sn-42"));
            EventBus.getDefault().post(new GameTypeEvent(game));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            JSONObject request = server.next(41888, 3);
            assertEquals("sn-42", request.getString("sn_id"));
            assertEquals(0, request.getInt("saleid"));
        } finally {
            room.leave();
        }
    }
}
