/*
 * The three tests share a setup: room mode 7, channel 300, and for the seat tests uid 10 with TCP
 * login. Each then enters a play room set up as an audio hall with host 99 and connected to a
 * LocalTcpServer. The seat tests push 59 events straight into the room, wait for the outgoing
 * 42551/1 request, send the gift reply through the server, and read the result back from the seat
 * helpers. The MP4 test creates empty effect and sound files, caches a gift model for sale id 801,
 * and listens on the EventBus for the effect queue's signal. Every global change is undone in
 * finally blocks.
 */
package solnenia.voicegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.solnenia.SolneNiaVoiceGiftModel;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftSeatUIHelper;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.config5.AppConfig2;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice gifts in an audio hall: a gift snapshot that the room asked for (59/20) makes the hall ask
 * for the voice gifts of the seated users and the host (42551/1); each gift of the reply goes to
 * the seat of its user. A voice gift played in the hall (42607/1, an MP4 one) goes, once its MP4 and
 * its sound are stored, into the room's gift effect queue with both files.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGiftViewModelTest {

    /**
     * Written by the subscriber on whichever thread posts, and read by the test's polling loop,
     * hence volatile.
     */
    private volatile GiftInfo queued;

    /**
     * Keeps only AUDIO_EFFECT_MP4 signals, ignoring null and other signal types. If several match,
     * the last one wins.
     */
    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        if (signal != null && signal.type == GameSvgaPlayQueue.Signal.Type.AUDIO_EFFECT_MP4) {
            queued = (GiftInfo) signal.object;
        }
    }

    /**
     * Walks the live view controller's seat views and returns the voice gift helper of the one at
     * this position, or null when no seat has it.
     */
    private static SolneNiaVoiceGiftSeatUIHelper seat(int position) {
        for (BaseSolneNiaSeatView seat : SolneNiaLiveViewController.getInstance().getSeatViews()) {
            if (seat.getPosition() == position) {
                return seat.getSolneNiaVoiceGiftSeatUIHelper();
            }
        }
        return null;
    }

    /**
     * Alternates two steps for up to 120 rounds: idling the main looper for 500 ms of looper time,
     * then polling the server for up to 500 ms. Idling lets main-thread work that the room
     * scheduled actually run and send the request. Returns the first matching body, or null if
     * none arrives in time.
     */
    private static JSONObject awaitPacket(LocalTcpServer server, int sid, int cid) throws Exception {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = server.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void snapshotAsksForVoiceGiftsAndEachGoesToItsUsersSeat() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // Seat list with uid 20 on seq 1 and uid 30 on seq 2. It is pushed as 59/101 so
                // the seats exist before the snapshot arrives.
                JSONArray users = new JSONArray()
                        .put(new JSONObject().put("uid", "20").put("nick", "Ann").put("seq", 1).put("mic", 0))
                        .put(new JSONObject().put("uid", "30").put("nick", "Ben").put("seq", 2).put("mic", 0));
                PlayRoomHost.push(new SID59Event(59, 101, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("users", users)))));

                // The snapshot names users 20 and 30 and host 99. The request is expected to list
                // the snapshot's users in order followed by the host: [20,30,99].
                JSONObject snapshot = new JSONObject().put("time", 1).put("host", 99).put("boss", 0)
                        .put("users", new JSONArray().put(new JSONObject().put("uid", 20))
                                .put(new JSONObject().put("uid", 30)));
                PlayRoomHost.push(new SID59Event(59, 20, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", snapshot))));
                JSONObject ask = awaitPacket(peer, 42551, 1);
                assertNotNull(ask);
                assertEquals("[20,30,99]", ask.getJSONArray("uids").toString());

                // Only uid 20 gets a gift, with sale id 5, so only seat 1 should show one.
                JSONArray gifts = new JSONArray().put(new JSONObject().put("uid", 20).put("saleid", 5)
                        .put("duration", 10).put("show_begin", 1));
                peer.reply(42551, 1, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("voice_gifts", gifts)));
                // The reply travels over the socket, so the loop waits in real time. It sleeps 50
                // ms and idles the room, up to 300 times, until seat 1's user holds a model. Seat
                // 2 (uid 30) must stay empty because the reply named no gift for it.
                SolneNiaVoiceGiftModel shown = null;
                for (int i = 0; i < 300 && shown == null; i++) {
                    Thread.sleep(50);
                    PlayRoomHost.idle();
                    shown = seat(1).linkUser.seqVoiceGiftModel;
                }
                assertNotNull(shown);
                assertEquals(5, shown.saleid);
                assertNull(seat(2).linkUser.seqVoiceGiftModel);
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void snapshotWithoutUsersAsksForTheHostsVoiceGifts() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // A snapshot with only time and host has no users, so the request shrinks to the
                // host alone: [99].
                PlayRoomHost.push(new SID59Event(59, 20, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("time", 1).put("host", 99)))));
                JSONObject ask = awaitPacket(peer, 42551, 1);
                assertNotNull(ask);
                assertEquals("[99]", ask.getJSONArray("uids").toString());
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void voiceMp4GiftQueuedWithItsMp4AndSound() throws Exception {
        // Caches a gift model whose sale id 801 matches the gift_id of the play message sent
        // below.
        GiftModel voice = new GiftModel();
        voice.SALE_ID = 801;
        voice.NAME = "Voice";
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(voice).iterator(), null);
        // The file names match the last path segment of play_url and audio_url. Both files are
        // created empty in the mp4 and gift sound directories before the message arrives.
        File mp4 = new File(ResourceHelper.mp4Dir, "voice_1.mp4");
        File sound = new File(AppConfig2.giftSoundDir, "voice_1.mp3");
        for (File file : new File[]{mp4, sound}) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        EventBus.getDefault().register(this);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // The played gift: play_type 1, gift_id 801, sent from uid 20 to the host 99.
                peer.reply(42607, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("from_uid", 20).put("recv_uid", 99).put("play_type", 1).put("gift_id", 801)
                        .put("play_url", "http://cdn.example/effect/voice_1.mp4")
                        .put("audio_url", "http://cdn.example/effect/voice_1.mp3")));
                // Sleeps 100 ms and idles the main looper, up to 60 times, until the subscriber
                // records a queued gift.
                for (int i = 0; i < 60 && queued == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                assertNotNull(queued);
                assertEquals(20, queued.fromId);
                // The MP4 path is compared through getPath and the sound path through
                // getAbsolutePath, matching how each file object was built.
                assertEquals(mp4.getPath(), queued.getMP4FilePath());
                assertEquals(sound.getAbsolutePath(), queued.getSoundFilePath());
            } finally {
                room.leave();
            }
        } finally {
            // The bus registration is dropped and the created files are deleted, so later tests
            // find neither.
            EventBus.getDefault().unregister(this);
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            mp4.delete();
            sound.delete();
        }
    }
}
