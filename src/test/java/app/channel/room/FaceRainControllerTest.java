package app.channel.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.SlideExitRoomDialogFragment;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.common.ScreenSizeUtils;
import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;
import lordenor.gametype.GameTypeEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
 * takes the video's height in portrait. In a party hall a leftward swipe opens the slide-exit panel;
 * a team-audio room shows its wallpaper as its background.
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

    private static long entries;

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

    /**
     * The slide-exit panel in an audio hall entered from a cc://join-room link: once the hall is in
     * party mode and the room has been stopped and shown again, the user's leftward swipe across
     * the room opens the panel.
     */
    @Test
    public void leftSwipeInAPartyHallOpensTheSlideExitPanel() throws Exception {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ChannelActivity> room = null;
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            room = joinRoom(home.get(), server, 7);
            // The room layout is inflated off the main thread; the hall asks for its info with it.
            JSONObject request = null;
            for (int i = 0; i < 100 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                request = server.poll(59, 10, 50);
            }
            server.reply(59, 10, new JSONObject().put("serial_number", request.getInt("serial_number"))
                    .put("result", 0).put("data", new JSONObject().put("mode", 2)
                    .put("master", new JSONObject().put("uid", 1).put("nick", "Master"))));
            for (int i = 0; i < 100 && !SolneNiaDataManager.INSTANCE.isPartyMode(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The user leaves the room screen and comes back: the hall binds its swipe when it stops.
            room.pause().stop().start().resume();
            shadowOf(Looper.getMainLooper()).idle();

            int width = room.get().mRoomRootLayout.getWidth();
            int y = room.get().mRoomRootLayout.getHeight() / 2;
            // A finger drawn from the right edge across most of the screen.
            long down = SystemClock.uptimeMillis();
            float[] xs = {width - 10, width - 30, width * 0.5f, 10};
            for (int i = 0; i < xs.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                room.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, xs[i], y, 0));
            }
            room.get().dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 10, y, 0));
            shadowOf(Looper.getMainLooper()).idle();

            GameSlideListController slide = room.get().getGameRoomF().getController(GameSlideListController.class);
            assertTrue(slide.slideDialog instanceof SlideExitRoomDialogFragment);
            assertTrue(slide.slideDialog.isAdded());
        } finally {
            if (room != null) {
                room.pause().stop().destroy();
            }
            home.pause().stop().destroy();
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }

    /**
     * The background of a team-audio room entered from a cc://join-room link: the room's info
     * (60/10) names its wallpaper, which the room's background view shows.
     */
    @Test
    public void teamAudioRoomShowsItsWallpaper() throws Exception {
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        File wallpaper = File.createTempFile("wallpaper", ".png");
        try (OutputStream out = new FileOutputStream(wallpaper)) {
            Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ChannelActivity> room = null;
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            room = joinRoom(home.get(), server, 11);
            // The room layout is inflated off the main thread; the room enters the channel (512/1)
            // with it, and once entered asks for the team room's info (60/10).
            JSONObject request = null;
            for (int i = 0; i < 100 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                request = server.poll(512, 1, 50);
            }
            server.reply(512, 1, new JSONObject().put("result", 0));
            request = null;
            for (int i = 0; i < 100 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                request = server.poll(60, 10, 50);
            }
            server.reply(60, 10, new JSONObject().put("serial_number", request.getInt("serial_number"))
                    .put("result", 0).put("data", new JSONObject().put("name", "squad")
                    .put("wallpaper", "file://" + wallpaper.getAbsolutePath())));
            // The picture decodes off the main thread.
            ImageView background = room.get().findViewById(R.id.view_room_bg);
            for (int i = 0; i < 100 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(background.getDrawable() instanceof BitmapDrawable);
        } finally {
            if (room != null) {
                room.pause().stop().destroy();
            }
            home.pause().stop().destroy();
            wallpaper.delete();
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }

    /** The room that a cc://join-room link opens from the activity, the server giving its type (513/49). */
    private static ActivityController<ChannelActivity> joinRoom(Activity home, LocalTcpServer server, int type) throws Exception {
        // The app drops an entry within 600 ms of the last one, whose time stays across this class's
        // tests while each test's clock starts anew: each entry here comes a minute after the last.
        SystemClock.setCurrentTimeMillis(++entries * 60_000);
        CcSchemeHelper.processScheme(home, "cc://join-room/100/200", false, IntentPath.REDIRECT_APP, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        server.next(513, 49);
        server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", type)));
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(home).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ChannelActivity.class, started).setup();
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
