/*
 * Drives gift effects end to end in a Robolectric room and watches what reaches the effect queue
 * and the 3D effect player. The test registers itself on the default EventBus and collects queue
 * signals carrying a GiftInfo and every Game3DEffectEvent. Each gift test first caches the gift's
 * config, enters a room with EffectsRoomController, then feeds gift messages (command 41016/4)
 * through a local TCP peer. It then polls the main looper until an event arrives or the wait runs
 * out. Every test unregisters and leaves the room in a finally block, so subscriptions and rooms
 * never carry over between tests.
 */
package com.netease.cc.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSoundEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.js.RoomWebHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.EffectsRoomController;

/**
 * 3D / alpha-MP4 gift effects: a gift of the room's gift stream (41016/4) whose config has an MP4
 * effect goes, once its MP4 is stored, into the room's gift effect queue with that file and the
 * gift's sound; a count below the gift's big-effect count plays nothing. From the queue the MP4
 * goes to the alpha-video player, whose hardware decoder ends the effect here. A gift with sound
 * effects queues a sound effect for a count within one of its ranges only; a DIY gift sent with a
 * drawn shape queues a DIY effect that draws the gift's icon. The audio hall's cross-PK page asks for
 * its start effect and the countdown shows over the room.
 */
@RunWith(RobolectricTestRunner.class)
public class Game3DGiftControllerTest {

    /**
     * Copy-on-write lists, because events can be added while the test thread iterates or sizes
     * them; queued holds signals of every type, and waitFor filters by type.
     */
    private final List<GiftInfo> queued = new CopyOnWriteArrayList<>();
    private final List<Game3DEffectEvent> effects = new CopyOnWriteArrayList<>();

    /**
     * With greenrobot's default thread mode, this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(Game3DEffectEvent event) {
        effects.add(event);
    }

    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        // Signals with a null or non-GiftInfo payload are dropped, so only gift entries are
        // counted.
        if (signal != null && signal.object instanceof GiftInfo) {
            queued.add((GiftInfo) signal.object);
        }
    }

    /** The rocket gift (sale id 601, big effect from 10) with its MP4 stored. */
    private static File storeRocket(int audioEffectType) throws Exception {
        GiftModel rocket = new GiftModel();
        rocket.SALE_ID = 601;
        rocket.NAME = "Rocket";
        rocket.PRICE = 1000;
        // The tests send counts 9 and 10 against this threshold and expect only the 10 to be
        // queued.
        rocket.bigEffectNum = 10;
        rocket.meffect_mp4 = "http://cdn.example/effect/rocket_1.mp4";
        // Both MP4 fields carry the same URL, so the expected file path is the same whichever
        // field is read.
        rocket.entMEffectMp4 = rocket.meffect_mp4;
        rocket.mp3 = "http://cdn.example/effect/rocket_1.mp3";
        rocket.audioEffectType = audioEffectType;
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(rocket).iterator(), null);
        // The stored file takes the URL's last path segment as its name; it is created empty
        // because only its presence is needed here.
        File mp4 = new File(ResourceHelper.mp4Dir, "rocket_1.mp4");
        // mkdirs covers a fresh test environment where the MP4 directory does not exist yet, and
        // createNewFile simply returns false if the file is already there.
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        return mp4;
    }

    @Test
    public void giftAtBigEffectCountQueuesItsMp4() throws Exception {
        File mp4 = storeRocket(0);
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A count of 9 is below bigEffectNum 10 and should queue nothing; only the second
            // message, with 10, is expected in the queue.
            peer.reply(41016, 4, sent(9, "u1"));
            peer.reply(41016, 4, sent(10, "u2"));
            // At most 60 rounds, each sleeping 100 ms of real time and advancing the main looper
            // by 500 ms, so delayed posts in the effect pipeline get to run.
            for (int i = 0; i < 60 && queued.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertEquals(1, queued.size());
            GiftInfo gift = queued.get(0);
            assertEquals(10, gift.num);
            assertEquals(mp4.getPath(), gift.getMP4FilePath());
            assertEquals("http://cdn.example/effect/rocket_1.mp3", gift.getSoundUrl());
        } finally {
            // Cleanup order: stop receiving events, leave the room, then remove the MP4 so later
            // tests start without it.
            EventBus.getDefault().unregister(this);
            host.leave();
            mp4.delete();
        }
    }

    /**
     * The queued MP4 goes to the alpha-video player; its hardware decoder cannot start here, so the
     * effect ends (END for the gift) without having started.
     */
    @Test
    public void queuedMp4EndsWhenTheDecoderFails() throws Exception {
        File mp4 = storeRocket(0);
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            peer.reply(41016, 4, sent(10, "u3"));
            for (int i = 0; i < 60 && effects.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // A single END event for sale id 601 shows the effect was closed after the decoder
            // failed, with no start event before it.
            assertEquals(1, effects.size());
            assertEquals(Game3DEffectEvent.Type.END, effects.get(0).type);
            assertEquals(601, effects.get(0).giftInfo.saleId);
        } finally {
            EventBus.getDefault().unregister(this);
            host.leave();
            mp4.delete();
        }
    }

    /**
     * An audio hall gift of effect type 7 plays its MP4 without the hall's gift audio; the effect
     * still ends when the decoder fails, so the next effect can play.
     */
    @Test
    public void audioHallGiftWithoutAudioEndsItsEffect() throws Exception {
        // Audio effect type 7 is the only difference from the previous test.
        File mp4 = storeRocket(7);
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            peer.reply(41016, 4, sent(10, "u4"));
            for (int i = 0; i < 60 && effects.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertEquals(1, effects.size());
            assertEquals(Game3DEffectEvent.Type.END, effects.get(0).type);
        } finally {
            EventBus.getDefault().unregister(this);
            host.leave();
            mp4.delete();
        }
    }

    @Test
    public void soundEffectQueuedForCountInItsRange() throws Exception {
        GiftModel bell = new GiftModel();
        bell.SALE_ID = 602;
        bell.NAME = "Bell";
        GiftSoundEffectModel.GiftSoundEffectItem range = new GiftSoundEffectModel.GiftSoundEffectItem();
        // Count 5 lies outside 10..99 and count 20 inside, so exactly one sound effect, with num
        // 20, is expected.
        range.range = new int[]{10, 99};
        range.mp3Url = "http://cdn.example/effect/bell.mp3";
        bell.soundEffects = new GiftSoundEffectModel();
        bell.soundEffects.items.add(range);
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(bell).iterator(), null);
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // JSONObject.put replaces the 601 that sent() set, so both messages are for the bell.
            peer.reply(41016, 4, sent(5, "s1").put("saleid", 602));
            peer.reply(41016, 4, sent(20, "s2").put("saleid", 602));
            List<GiftInfo> sounds = waitFor(GameSvgaPlayQueue.Signal.Type.GIFT_SOUND_EFFECT);
            assertEquals(1, sounds.size());
            assertEquals(20, sounds.get(0).num);
        } finally {
            EventBus.getDefault().unregister(this);
            host.leave();
        }
    }

    @Test
    public void diyGiftWithShapeQueuesDiyEffect() throws Exception {
        // A real 4x4 PNG on disk, referenced through a file URI, lets the icon load without any
        // network.
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GiftModel heart = new GiftModel();
        heart.SALE_ID = 603;
        heart.NAME = "Heart";
        heart.PIC_URL = Uri.fromFile(icon).toString();
        // Sets a diy map on the gift, holding a "brush" entry in a mutable HashMap.
        heart.diy = new HashMap<>(Collections.singletonMap("brush", "1"));
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(heart).iterator(), null);
        EventBus.getDefault().register(this);
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The shape's "paths" holds one list of two [x, y] points, (1, 2) and (30, 40).
            JSONObject path = new JSONObject().put("paths", new JSONArray().put(new JSONArray()
                    .put(new JSONArray().put(1.0).put(2.0)).put(new JSONArray().put(30.0).put(40.0))));
            peer.reply(41016, 4, sent(1, "d1").put("saleid", 603).put("diy_shape", path));
            List<GiftInfo> diy = waitFor(GameSvgaPlayQueue.Signal.Type.GIFT_DIY_EFFECT);
            assertEquals(1, diy.size());
            // A non-null icon bitmap shows the DIY effect loaded the gift's icon from the PNG
            // written above.
            assertNotNull(diy.get(0).giftDiyShape.iconBitmap);
        } finally {
            EventBus.getDefault().unregister(this);
            host.leave();
        }
    }

    @Test
    public void crossPkPageShowsCountdown() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        // The page helper gets the room's activity, its own WebView and the "audio" tag.
        RoomWebHelper page = new RoomWebHelper(host.getActivity(), new WebView(host.getActivity()), "audio");
        try {
            // An empty JSON argument and a reply callback that does nothing; only the view change
            // is checked.
            page.showCrossRoomPkAnimation("{}", reply -> { });
            // The countdown is looked up in the room's container view.
            ImageView countdown = host.getContainerView().findViewById(R.id.img_countdown);
            assertEquals(View.VISIBLE, countdown.getVisibility());
        } finally {
            page.destroy();
            host.leave();
        }
    }

    /**
     * Each round rescans the whole queue and stops after the first round that finds a match,
     * returning every matching gift present at that moment. After 60 rounds with no match it
     * returns an empty list, so the caller's size check fails with 0.
     */
    private List<GiftInfo> waitFor(GameSvgaPlayQueue.Signal.Type type) throws Exception {
        List<GiftInfo> found = new ArrayList<>();
        for (int i = 0; i < 60 && found.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (GiftInfo gift : queued) {
                if (gift.type == type) {
                    found.add(gift);
                }
            }
        }
        return found;
    }

    /**
     * The base gift message: result 0, sale id 601 (the rocket), the given count, combo 1, fixed
     * sender fields and a per-message unique value. Callers override saleid or add fields with
     * further put calls.
     */
    private static JSONObject sent(int num, String unique) throws Exception {
        return new JSONObject().put("result", 0).put("saleid", 601).put("num", num).put("combo", 1)
                .put("fromnick", "Alice").put("fromid", 55).put("ccid", 55).put("unique", unique);
    }
}
