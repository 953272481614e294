/*
 * Each test enters a game room through EnterRoomHandler, answers the 512/1 join, and waits until
 * RoomManager reports a current room. It then takes GameBunShoutController from that room by class
 * name and pushes 41160/11 replies from the local server. Because replies land asynchronously,
 * every check polls with idle, which sleeps 50 ms and drains the main looper, for up to 100
 * rounds.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.plugin.bunshout.view.GameBunShoutPublicView;

import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Bun shouts in a game room: once the room is joined, a shout result (41160/11) with its face shows the public shout banner
 * over the room; a refused shout shows the message for its code.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBunShoutControllerTest {

    @Test
    public void shoutShowsBannerAndRefusalShowsReason() throws Exception {
        // Room ids 160/260 differ from the 161/261 used by the second test.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(160, 260).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // The room is joined (512/1): the room start resumes its controllers.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // About one second of real time for the room start to run after the join reply.
                idle(20);
                // On a busy machine the room may take longer to come up.
                for (int i = 0; i < 100 && RoomManager.getInstance().getCurrentRoom() == null; i++) {
                    idle(1);
                }
                // getController is looked up by class name. If no room came up within the poll,
                // this line throws instead of asserting.
                GameBunShoutController shout = (GameBunShoutController) RoomManager.getInstance().getCurrentRoom()
                        .getController(GameBunShoutController.class.getName());
                // A successful shout carrying a face for uid 7 and a stay_time of 3.
                server.reply(41160, 11, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("content", new JSONObject())
                        .put("game_bun_face", new JSONObject().put("uid", 7).put("id", 3).put("nick", "bob")
                                .put("text", "hello").put("mobile_face", "face.png").put("stay_time", 3))));
                // Polls until the controller's container holds a child, for at most 100 rounds,
                // about five seconds.
                for (int i = 0; i < 100 && shout.container.getChildCount() == 0; i++) {
                    idle(1);
                }
                // The first child is taken to be the banner that the reply added.
                View banner = shout.container.getChildAt(0);
                assertTrue(banner instanceof GameBunShoutPublicView);
                assertEquals(View.VISIBLE, banner.getVisibility());

                // A nested data.result of 5 marks a refused shout, even though the outer result is
                // 0.
                server.reply(41160, 11, new JSONObject().put("result", 0).put("data", new JSONObject().put("result", 5)));
                // The expected text is the string resource whose name ends in the same code, 5.
                String refused = room.get().getString(R.string.text_bun_shout_send_error_5);
                // Polls the latest toast text until it matches, at most 100 rounds.
                for (int i = 0; i < 100 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
                    idle(1);
                }
                assertEquals(refused, ShadowToast.getTextOfLatestToast());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void shoutWithoutContentStillShowsBanner() throws Exception {
        // Separate room ids, so this test's room does not collide with the first test's room.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(161, 261).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                idle(20);
                // On a busy machine the room may take longer to come up.
                for (int i = 0; i < 100 && RoomManager.getInstance().getCurrentRoom() == null; i++) {
                    idle(1);
                }
                // Same lookup as the first test. It throws if the room never came up.
                GameBunShoutController shout = (GameBunShoutController) RoomManager.getInstance().getCurrentRoom()
                        .getController(GameBunShoutController.class.getName());
                // A sent shout whose result carries no "content" object.
                server.reply(41160, 11, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("game_bun_face", new JSONObject().put("uid", 7).put("id", 3).put("nick", "bob")
                                .put("text", "hello").put("mobile_face", "face.png").put("stay_time", 3))));
                // Succeeds as soon as the container gets a child, even though the reply has no
                // content object.
                for (int i = 0; i < 100 && shout.container.getChildCount() == 0; i++) {
                    idle(1);
                }
                assertTrue(shout.container.getChildAt(0) instanceof GameBunShoutPublicView);
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Sleeping before each idle gives other threads time to post work to the main looper, because
     * idle alone only runs what is already queued.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
