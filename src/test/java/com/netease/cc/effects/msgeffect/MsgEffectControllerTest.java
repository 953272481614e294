/*
 * Drives a joined room through a local TCP server and records, through the EventBus handler below,
 * the id of each gift signalled for the self message-effect queue. Each test creates the rain MP4
 * files it needs and registers this instance. It then replies 42441/2 with emojirain_enable set
 * and waits for the shield manager to report the effect item visible. Next it sends 42441/1
 * replies and idles the main looper until ids arrive. The recorded list is compared in order, so
 * both order and count are checked.
 */
package com.netease.cc.effects.msgeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Face rain in a game room entered from a link: another user's rain (42441/1) followed at once by
 * the user's own goes to the message-effect player once each, the fetched MP4 of each.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgEffectControllerTest {

    /**
     * A copy-on-write list, so the test thread can read it while the posting thread adds to it; it
     * keeps arrival order, which the assertions compare.
     */
    private final List<String> queued = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        // Only self message-effect signals count, and their payload is taken to be a GiftInfo
        // whose id is recorded.
        if (signal != null && signal.type == GameSvgaPlayQueue.Signal.Type.MSG_EFFECT_SELF) {
            queued.add(((GiftInfo) signal.object).id);
        }
    }

    @Test
    public void ownRainAfterAnotherUsersQueuesEachOnce() throws Exception {
        // Uid 100 makes the second rain below the user's own; it is reset to empty in the finally
        // block.
        UserConfig.setUserUID("100");
        // Empty files named as the two URLs end are put in the MP4 directory before the rains
        // arrive, so each rain has its MP4 on disk.
        for (String name : new String[]{"rain_9.mp4", "rain_100.mp4"}) {
            File mp4 = new File(ResourceHelper.mp4Dir, name);
            // createNewFile throws if the directory is missing; an existing file is left as it is.
            mp4.getParentFile().mkdirs();
            mp4.createNewFile();
        }
        // Registered before the room is entered so that signals posted from then on reach onEvent,
        // and unregistered in finally so later tests don't feed this instance.
        EventBus.getDefault().register(this);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            server.reply(42441, 2, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("emojirain_enable", 1)));
            // Waits at most 40 idle rounds and does not fail on timeout; a timeout shows up later
            // as a short queued list.
            for (int i = 0; i < 40 && !RoomShieldDataManager.isMsgEffectItemVisible(); i++) {
                JoinedRoom.idle();
            }
            // Uid 9 (another user) first, then uid 100 (the user set above), each with its own id
            // and a URL whose file name matches a created file.
            for (int uid : new int[]{9, 100}) {
                server.reply(42441, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("uid", uid).put("id", "r" + uid).put("emojirain_url", "http://cdn.example/rain_" + uid + ".mp4")));
            }
            // Both arrive before the main thread takes the first.
            Thread.sleep(300);
            // Each round advances main-looper time by 500 ms and sleeps 50 ms of real time, for at
            // most 20 rounds or until two ids are queued.
            for (int i = 0; i < 20 && queued.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // r9 must come before r100, and a repeat of either would make the list longer than
            // two.
            assertEquals(Arrays.asList("r9", "r100"), queued);
        } finally {
            EventBus.getDefault().unregister(this);
            UserConfig.setUserUID("");
        }
    }

    @Test
    public void rainWithoutUrlDoesNotHoldBackTheNext() throws Exception {
        // Past the room builder's throttle since a room was last asked for in this process.
        SystemClock.setCurrentTimeMillis(60_000);
        // Only the rain with uid 8 has a file; the other rain carries no URL at all.
        File mp4 = new File(ResourceHelper.mp4Dir, "rain_8.mp4");
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        EventBus.getDefault().register(this);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            server.reply(42441, 2, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("emojirain_enable", 1)));
            for (int i = 0; i < 40 && !RoomShieldDataManager.isMsgEffectItemVisible(); i++) {
                JoinedRoom.idle();
            }
            // This rain has no emojirain_url; the assertion expects it to be dropped while r8,
            // sent right after, is still queued.
            server.reply(42441, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("uid", 9).put("id", "r9")));
            server.reply(42441, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("uid", 8).put("id", "r8").put("emojirain_url", "http://cdn.example/rain_8.mp4")));
            // Stops once the first id is queued, after at most 20 rounds of 500 ms looper time and
            // 50 ms sleep.
            for (int i = 0; i < 20 && queued.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
            }
            // Exactly r8, so r9 must never have been queued.
            assertEquals(Arrays.asList("r8"), queued);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
