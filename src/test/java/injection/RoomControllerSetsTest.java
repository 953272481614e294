/*
 * Launches ChannelActivity from room intents while a LocalTcpServer session is open and inspects
 * the GameRoomFragment that open finds once the main looper has idled. The first test compares the
 * controllers getController returns for room type 11 and for -1000; the second enters a room with
 * no type, answers its 512/1 request, waits for the controllers to start and replies 42099/5 to
 * look for the reward dialog. Each room is torn down before the next is built, and the consent
 * flag is reset in finally because AppConfig outlives a room.
 */
package injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;
import com.netease.cc.common.config.AppConfig;

import app.audio.ChannelRecordController;
import app.audio.PhotoSendController;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The controller sets of a room: opened in team-audio mode (room type 11), the room fragment's
 * manager builds GameFragmentControllers and ChannelFragmentControllers, whose controllers then
 * stand registered in the room; a game room (no type) builds the common set instead, without the
 * team-audio room's own controllers. The common set's new-lucky-gift controller shows the reward
 * of a sent lucky gift (42099/5).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomControllerSetsTest {

    /**
     * Idling first lets the activity's fragment transaction commit; the fragment is found by its
     * simple class name as tag and asserted non-null so callers can use it directly.
     */
    private static GameRoomFragment open(ActivityController<ChannelActivity> room) {
        shadowOf(Looper.getMainLooper()).idle();
        GameRoomFragment fragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                .findFragmentByTag(GameRoomFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void teamAudioRoomRegistersBothSets_gameRoomNeither() throws Exception {
        // roomid 100, channelid 200 and room type 11, the team-audio mode.
        Intent teamAudio = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200).putExtra("key_room_type", 11);
        // The copy keeps roomid and channelid and overrides only the type, with -1000 serving as
        // the game room here.
        Intent game = new Intent(teamAudio).putExtra("key_room_type", -1000);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, teamAudio).setup();
            try {
                GameRoomFragment fragment = open(room);
                // Each of these controller classes must be registered in the team-audio room.
                assertNotNull(fragment.getController(FloatWindowController.class));
                assertNotNull(fragment.getController(PhotoSendController.class));
                assertNotNull(fragment.getController(RoomWebPageController.class));
                assertNotNull(fragment.getController(ChannelRecordController.class));
                assertNotNull(fragment.getController(ChatLimitController.class));
            } finally {
                room.pause().stop().destroy();
            }
            // The same server session serves the second room, built only after the first is
            // destroyed.
            room = Robolectric.buildActivity(ChannelActivity.class, game).setup();
            try {
                GameRoomFragment fragment = open(room);
                // The team-audio room's own controllers must be absent in the game room.
                assertNull(fragment.getController(PhotoSendController.class));
                assertNull(fragment.getController(RoomWebPageController.class));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void gameRoomShowsLuckyGiftReward() throws Exception {
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // No key_room_type extra, so the room opens as a game room.
        Intent game = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 101).putExtra("channelid", 201);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, game).setup();
            try {
                open(room);
                // Waits for the room's 512/1 request and accepts it with result 0; the room counts
                // as entered only after this reply.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // The room's controllers start once the room is entered.
                for (int i = 0; i < 20; i++) {
                    // A fixed 20 passes of 50 ms, about 1 s, since no view signals that the
                    // controllers have started.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // One gift, name Rose and num 2, from which the reward text is built.
                server.reply(42099, 5, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("gifts", new JSONArray().put(new JSONObject().put("name", "Rose").put("num", 2)))));
                TextView reward = null;
                // Up to 100 passes of 20 ms; a missing dialog, or one without tv_content1, leaves
                // reward null and the loop goes on.
                for (int i = 0; i < 100 && reward == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    reward = dialog == null ? null : dialog.findViewById(R.id.tv_content1);
                }
                // The text joins the gift's name and num; if no dialog appeared, reward is null
                // and the test fails here.
                assertEquals("Rose 获得了 2 个奖励", reward.getText().toString());
            } finally {
                // The flag is reset before the room is torn down, even when an assertion failed.
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
                room.pause().stop().destroy();
            }
        }
    }
}
