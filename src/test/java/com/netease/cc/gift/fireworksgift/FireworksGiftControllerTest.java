/*
 * Each test registers itself on the default EventBus, enters a host room with
 * EffectsRoomController, has a local TCP peer push one effect message, and polls until a
 * play-queue signal of the awaited type arrives. The fireworks test then posts 3D start events for
 * its own effect and for another user's, checks that the tip list holds one entry with the
 * expected text, posts the end event and checks that the list is gone. Both tests create an empty
 * MP4 at the path the queued effect must report and delete it afterwards.
 */
package com.netease.cc.gift.fireworksgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.EffectsRoomController;

/**
 * The fireworks gift effect: a fireworks message (42114/2) hands its MP4 (already stored) to the
 * room's 3D gift effect queue as a fireworks effect of its sender; when that effect starts, a tip
 * with the effect's name shows, only when the sender is the current user, and goes 150 ms after
 * the effect ends. The go-sea effect: a gift-panel message (42443/2) hands its MP4 to the same queue as
 * a go-sea effect of its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class FireworksGiftControllerTest {

    /**
     * Set from the EventBus subscriber and read by the polling test thread, hence volatile; JUnit
     * makes a new instance per test, so it starts null each time.
     */
    private volatile GiftInfo queued;
    /**
     * Signal type the subscriber keeps; the go-sea test switches it before registering.
     */
    private volatile GameSvgaPlayQueue.Signal.Type queuedType = GameSvgaPlayQueue.Signal.Type.FIREWORKS_GIFT_EFFECT;

    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        // Signals of other types, or a null signal, leave queued untouched.
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        if (signal != null && signal.type == queuedType) {
            queued = (GiftInfo) signal.object;
        }
    }

    @Test
    public void fireworksQueuedAndTipShownToItsSenderOnly() throws Exception {
        // Uid 100 matches the uid in the pushed message, making the current user the fireworks
        // sender.
        UserConfig.setUserUID("100");
        // The name matches the last segment of mp4_effect_url; the queued GiftInfo must report
        // this very path.
        File mp4 = new File(ResourceHelper.mp4Dir, "fireworks_1.mp4");
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            peer.reply(42114, 2, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("saleid", 501).put("mp4_effect_url", "http://cdn.example/effect/fireworks_1.mp4")
                    .put("uid", 100).put("unique_id", "fw1").put("effect_name", "Starry")));
            // Up to 60 rounds of 100 ms real sleep plus 500 ms of main-looper time give work off
            // the main thread and its posted callbacks a chance to finish, about six seconds at
            // most.
            for (int i = 0; i < 60 && queued == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertNotNull(queued);
            assertEquals(100, queued.fromId);
            assertEquals(mp4.getPath(), queued.getMP4FilePath());

            // The 3D player announces the start of each effect it plays.
            Game3DEffectEvent.post(Game3DEffectEvent.Type.START, queued);
            // A second fireworks effect from uid 200, not the current user; its start must add no
            // tip, so the list count stays 1.
            GiftInfo other = new GiftInfo("http://cdn.example/effect/fireworks_2.mp4", 2);
            other.type = GameSvgaPlayQueue.Signal.Type.FIREWORKS_GIFT_EFFECT;
            other.fromId = 200;
            other.id = "fw2";
            other.effectName = "Other";
            Game3DEffectEvent.post(Game3DEffectEvent.Type.START, other);
            ViewGroup room = host.getContainerView();
            ListView tips = room.findViewById(R.id.list_fireworks_tips);
            assertNotNull(tips);
            assertEquals(1, tips.getAdapter().getCount());
            TextView tip = (TextView) tips.getAdapter().getView(0, null, tips);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fireworks_gift_tip_text, "Starry"),
                    tip.getText().toString());

            // The tip goes 150 ms after the end event, so 200 ms of looper time is enough to
            // remove the list.
            Game3DEffectEvent.post(Game3DEffectEvent.Type.END, queued);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNull(room.findViewById(R.id.list_fireworks_tips));
        } finally {
            // Cleanup undoes the registration, room, file and uid so the next test starts with
            // none of them.
            EventBus.getDefault().unregister(this);
            host.leave();
            mp4.delete();
            UserConfig.setUserUID("");
        }
    }

    @Test
    public void goSeaMessageQueuesItsMp4() throws Exception {
        // Set before registering, so the subscriber only ever keeps go-sea signals in this test.
        queuedType = GameSvgaPlayQueue.Signal.Type.GO_SEA_EFFECT;
        File mp4 = new File(ResourceHelper.mp4Dir, "gosea_1.mp4");
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            peer.reply(42443, 2, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("saleid", 502).put("mp4_effect_url", "http://cdn.example/effect/gosea_1.mp4")
                    .put("uid", 300).put("unique_id", "gs1").put("special", 1)));
            for (int i = 0; i < 60 && queued == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertNotNull(queued);
            assertEquals(300, queued.fromId);
            assertEquals(mp4.getPath(), queued.getMP4FilePath());
        } finally {
            EventBus.getDefault().unregister(this);
            host.leave();
            mp4.delete();
        }
    }
}
