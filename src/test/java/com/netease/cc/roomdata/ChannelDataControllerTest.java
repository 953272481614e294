/*
 * Drives ChannelDataController through one enter-and-kick cycle against a LocalTcpServer peer.
 * Results are read in three ways: the EventBus subscriber collects EnterRoomCallBackEvent posts
 * into replies, a LocalBroadcastManager receiver collects kick broadcasts into kickouts, and the
 * controller's getters and ChannelConfig are read directly. The subscriber, the receiver and the
 * kick controller's view are all set up before the first request, because each reply is checked by
 * polling a queue that fills asynchronously. The finally block undoes each registration and clears
 * the singleton's room data, so the next test starts from an empty room.
 */
package com.netease.cc.roomdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;

import app.channel.room.RoomKickoutController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.LocalTcpServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entering and leaving a room channel: the enter request carries the room, channel and join type;
 * a password reply keeps the room closed and marks the password, a success reply opens it; a kick
 * from the server records the room, sends the exit request, clears the room data and tells the
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDataControllerTest {

    /**
     * The EventBus delivery thread fills this queue and the test thread drains it, so the test can
     * wait up to five seconds for each reply rather than racing the post.
     */
    private final BlockingQueue<EnterRoomCallBackEvent> replies = new LinkedBlockingQueue<>();
    /**
     * Kick broadcasts land here, but LocalBroadcastManager delivers them on the main looper, which
     * only runs when the test idles it; see awaitOnMainLooper.
     */
    private final BlockingQueue<Intent> kickouts = new LinkedBlockingQueue<>();

    /**
     * This is only reached while this instance is registered with the default EventBus, between
     * the register call and the finally block.
     */
    @Subscribe
    public void onEvent(EnterRoomCallBackEvent event) {
        replies.add(event);
    }

    @Test
    public void enterThenKickedOut() throws Exception {
        ChannelDataController room = ChannelDataController.getInstance();
        // A fresh registry is made for this test; of the kick controller's lifecycle, only
        // onViewCreated and onDetach are called here.
        RoomKickoutController kickout = new RoomKickoutController(new ControllerRegistry());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kickouts.add(intent);
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("com.netease.cc.kickout-channel"));
        EventBus.getDefault().register(this);
        // The kick handler gets its view before any packet is exchanged, so it is already attached
        // when the 6144/30 push arrives.
        kickout.onViewCreated(new View(RuntimeEnvironment.getApplication()));
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Sets room 361433, channel 361434 and join type "join"; these three values must come
            // back unchanged in the enter request read below.
            room.setRoomInfo(361433, 361434, "join", "", null);
            room.requestEnterChannel();
            // Blocks until the client sends 512/1, then returns that packet's JSON body.
            JSONObject enter = peer.next(512, 1);
            assertEquals(361433, enter.getInt("roomId"));
            assertEquals(361434, enter.getInt("cid"));
            assertEquals("join", enter.getString("join_type"));

            // A reply with result 770 and pass_word 1 must still post a callback, while
            // isEnterRoomSuccess stays false.
            peer.reply(512, 1, new JSONObject().put("result", 770).put("pass_word", 1));
            assertNotNull(replies.poll(5, TimeUnit.SECONDS));
            assertTrue(room.isPasswordRequired());
            assertFalse(room.isEnterRoomSuccess());

            // Result 0 with topcid equal to channel 361434 must make the room entered and
            // isSameChannel true.
            peer.reply(512, 1, new JSONObject().put("result", 0).put("topcid", 361434));
            assertNotNull(replies.poll(5, TimeUnit.SECONDS));
            assertTrue(room.isEnterRoomSuccess());
            assertTrue(room.isSameChannel());

            // A server push with type 1; that type must come back as the broadcast's
            // TYPE_KICKOUT_TYPE extra.
            peer.reply(6144, 30, new JSONObject().put("type", 1));
            Intent kicked = awaitOnMainLooper(kickouts);
            assertNotNull(kicked);
            assertEquals(1, kicked.getIntExtra("TYPE_KICKOUT_TYPE", 0));
            assertEquals(361433, ChannelConfig.getLastKillOutChannelRoomId());
            assertEquals(361434, ChannelConfig.getLastKillOutChannelId());
            // The exit request is 512/2 and still carries room 361433, yet getRoomId reads 0 right
            // after, so the request was sent before the data was cleared.
            JSONObject exit = peer.next(512, 2);
            assertEquals(361433, exit.getInt("roomId"));
            assertEquals(0, room.getRoomId());
            assertFalse(room.isEnterRoomSuccess());
        } finally {
            kickout.onDetach();
            EventBus.getDefault().unregister(this);
            broadcasts.unregisterReceiver(receiver);
            // The controller is a process-wide singleton, so its room data is cleared even after a
            // failed assertion.
            room.clearRoomData();
        }
    }

    /** The kick handler runs on the main thread: run its queue until the broadcast arrives. */
    private static Intent awaitOnMainLooper(BlockingQueue<Intent> queue) throws InterruptedException {
        // Runs up to 250 rounds of idling plus a 20 ms poll, about five seconds in all; it returns
        // null if no broadcast came, which makes the assertNotNull fail.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = queue.poll(20, TimeUnit.MILLISECONDS);
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }
}
