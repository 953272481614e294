package app.channel.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.roomdata.ChannelDataController;

import app.common.ScreenSizeUtils;
import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;
import lordenor.gametype.GameTypeEvent;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Face rain in a game room: the first game-type change asks the server for the room's face-rain
 * setting (42441/2, once a room), and the reply shows or hides the rain effects. While they show, a
 * rain message (42441/1) hands its MP4 to the message-effect player's queue. The room's video area
 * takes the video's height in portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRainControllerTest {

    private volatile GiftInfo queued;

    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        if (signal != null && signal.type == GameSvgaPlayQueue.Signal.Type.MSG_EFFECT_SELF) {
            queued = (GiftInfo) signal.object;
        }
    }

    @Test
    public void gameTypeAsksForTheSettingOnceAndTheReplySetsTheEffects() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                EventBus.getDefault().post(new GameTypeEvent(5));
                JSONObject request = server.next(42441, 2);
                assertEquals(ChannelDataController.getInstance().getRoomMode(), request.getInt("room_type"));
                EventBus.getDefault().post(new GameTypeEvent(6));
                assertNull(server.poll(42441, 2, 500));

                server.reply(42441, 2, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("emojirain_enable", 1)));
                assertTrue(waitForEffects(true));
                server.reply(42441, 2, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("emojirain_enable", 0)));
                assertTrue(waitForEffects(false));
                // A failed reply leaves the setting as it was.
                server.reply(42441, 2, new JSONObject().put("result", 1)
                        .put("data", new JSONObject().put("emojirain_enable", 1)));
                assertFalse(waitForEffects(true));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * The game room's video area: in portrait the video container and the live view take the
     * video's 16:9 height across the screen, the live view under the room's top margin.
     */
    @Test
    public void videoAreaTakesThePortraitVideoHeight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).create();
            // The room screen is held in portrait, as its phone layout is.
            room.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            room.start().postCreate(null).resume().visible();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment fragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                GameChannelViewController video = fragment.getController(GameChannelViewController.class);
                int height = ScreenSizeUtils.getWidthByAspectRatio(RuntimeEnvironment.getApplication());
                assertTrue(height > 0);
                assertEquals(height, video.videoContainer.getLayoutParams().height);
                assertEquals(height, video.liveView.getLayoutParams().height);
                assertEquals(ChannelDataController.getInstance().getVideoMarginTop(),
                        ((RelativeLayout.LayoutParams) video.liveView.getLayoutParams()).topMargin);
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void rainMessageQueuesItsMp4ForTheMessageEffectPlayer() throws Exception {
        File mp4 = new File(ResourceHelper.mp4Dir, "face_rain_1.mp4");
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                server.reply(42441, 2, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("emojirain_enable", 1)));
                assertTrue(waitForEffects(true));
                server.reply(42441, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("uid", 9).put("id", "r1").put("emojirain_url", "http://cdn.example/effect/face_rain_1.mp4")));
                for (int i = 0; i < 60 && queued == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                assertEquals(9, queued.fromId);
                assertEquals(mp4.getPath(), queued.getMP4FilePath());
            } finally {
                room.pause().stop().destroy();
            }
        } finally {
            EventBus.getDefault().unregister(this);
            mp4.delete();
        }
    }

    /** Runs the main looper until the effects' visibility is as given, for at most two seconds. */
    private static boolean waitForEffects(boolean visible) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RoomShieldDataManager.isMsgEffectItemVisible() == visible) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
