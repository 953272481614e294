/*
 * Drives the bless red-bag rain and the bless banner in a type-1 room connected to LocalTcpServer.
 * The class registers itself on EventBus, and onEvent records the GiftInfo carried by each
 * bless-effect signal in queued. The rain test logs in as uid 100 and places an empty MP4 where
 * the rain's file is expected. It pushes packets in states 2 and 3, checks the single queued rain,
 * then pushes end-of-rain id lists and polls for the 41381/104 reply. The banner test answers with
 * a bless message, waits for the banner text, taps the banner and reads the join request the
 * server receives. Global login and agreement flags are restored in finally blocks.
 */
package app.bless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.EnterRoomHandler;
import app.event4.IdListEvent;
import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41382Event;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The bless red-bag rain: a broadcast bless packet in state 3 (41382/102) hands its rain MP4 to
 * the room's gift effect queue as a bless effect with the packet's id and trigger users (a packet
 * in another state plays nothing); when the rain ends, the packet id is sent back (41381/104)
 * only when the current user is among its trigger users. The bless danmu banner: a bless message
 * (42379/0x8002) slides in a banner naming its sender; a tap on it joins the linked room (the
 * join-room scheme asks for the room's type, 513/49).
 */
@RunWith(RobolectricTestRunner.class)
public class BlessMsgControllerTest {

    /**
     * A copy-on-write list, because subscribers run on the posting thread, which is push's reader
     * thread, while the test thread reads the list.
     */
    private final List<GiftInfo> queued = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(GameSvgaPlayQueue.SignalEvent event) {
        // Signals of any other type, or with no signal at all, are ignored, so other room effects
        // do not count.
        GameSvgaPlayQueue.Signal signal = GameSvgaPlayQueue.SignalEvent.getSignal(event);
        if (signal != null && signal.type == GameSvgaPlayQueue.Signal.Type.BLESS_CANDIES_EFFECT) {
            queued.add((GiftInfo) signal.object);
        }
    }

    @Test
    public void rainQueuedAndPacketIdSentForTriggerUser() throws Exception {
        // Uid 100 matches the packet's trigger_uids, which is what makes the packet id go back to
        // the server.
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("100");
        File mp4 = new File(ResourceHelper.mp4Dir, "bless_rain_1.mp4");
        mp4.getParentFile().mkdirs();
        // The file name matches the last segment of the packet's mp4 URL, and the queued rain is
        // expected to carry this local path.
        mp4.createNewFile();
        // Registered before the room is built, so no early signal is missed; it is unregistered in
        // the outer finally.
        EventBus.getDefault().register(this);
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(220, 320).setRoomType(1));
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // One second of idling lets the room finish starting before any packet arrives.
                idle(1000);
                // The state-2 packet b6 is the negative case; the size check below shows it queued
                // nothing.
                push(packet("b6", 2));
                push(packet("b7", 3));
                // Polls up to 60 rounds, each a 100 ms sleep plus 500 ms of looper time, until a
                // rain is queued.
                for (int i = 0; i < 60 && queued.isEmpty(); i++) {
                    Thread.sleep(100);
                    idle(500);
                }
                // Exactly one entry: only the state-3 packet b7 produced a rain.
                assertEquals(1, queued.size());
                GiftInfo rain = queued.get(0);
                assertTrue(rain.isBlessRedBao());
                assertEquals("b7", rain.blessHotBaoId);
                assertEquals(Collections.singletonList(100), rain.getTriggerUids());
                assertEquals(mp4.getPath(), rain.getMP4FilePath());

                // The 3D player posts the packet's trigger users when the rain ends.
                push(new IdListEvent("b8", Collections.singletonList(200)));
                // The first 41381/104 seen must carry b7, so the earlier id list for b8, which
                // holds only user 200, must not send anything ahead of it.
                push(new IdListEvent("b7", Collections.singletonList(100)));
                JSONObject sent = null;
                for (int i = 0; i < 60 && sent == null; i++) {
                    idle(500);
                    // The loop treats a null result as nothing sent yet.
                    sent = peer.poll(41381, 104, 500);
                }
                assertNotNull(sent);
                assertEquals("b7", sent.optString("itemid"));
            } finally {
                room.pause().stop().destroy();
            }
        } finally {
            EventBus.getDefault().unregister(this);
            mp4.delete();
            // Resets the user and login flags so later tests start logged out.
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }

    @Test
    public void blessBannerShowsSenderAndTapJoinsItsRoom() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(220, 320).setRoomType(1));
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1000);
                // The bless message names Bob as sender and links room 555, channel 666.
                peer.reply(42379, 0x8002, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("roomid", 555).put("cid", 666).put("fromnick", "Bob")
                        .put("desc_color", "ffffff").put("jump_link_color", "ffcc00")));
                TextView text = null;
                // Up to 50 rounds until the banner's text view exists and is shown.
                for (int i = 0; i < 50 && (text == null || !text.isShown()); i++) {
                    Thread.sleep(100);
                    idle(100);
                    text = room.get().findViewById(R.id.bless_text);
                }
                assertEquals("Bob 送出了祝福，去围观 >", text.getText().toString());

                // Schemes run only after the privacy agreement.
                AppConfig.setIsUserAgreeAgreementInAppStart(true);
                ((View) text.getParent()).performClick();
                // The idle lets the tapped scheme run and its request go out.
                idle(400);
                // The join request carries the banner's cid of 666.
                assertEquals(666, peer.next(513, 49).getInt("cid"));
            } finally {
                // The agreement flag is cleared even when the test fails.
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
                room.pause().stop().destroy();
            }
        }
    }

    /** Posts the event as TCPClient does, from its reader thread. */
    private static void push(Object event) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        // idle(0) runs the main-thread work the subscribers posted and that is already due.
        idle(0);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given milliseconds and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds a broadcast 41382/102 packet with result 0 and a single item. The item carries the
     * given id and status, trigger user 100, and the rain's mp4 URL.
     */
    private static SID41382Event packet(String itemId, int status) throws Exception {
        JSONObject item = new JSONObject().put("itemid", itemId).put("status", status)
                .put("rb_params", new JSONObject().put("trigger_uids", new JSONArray().put(100))
                        .put("mp4", "http://cdn.example/effect/bless_rain_1.mp4"));
        JSONObject data = new JSONObject().put("broadcast", 1).put("list", new JSONArray().put(item));
        return new SID41382Event(41382, 102, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }
}
