/*
 * Joins a room through a local TCP server, which then pushes five chat messages one right after
 * another. The test polls the room fragment's message view model until five chat rows appear or
 * ten seconds pass. It then compares the shown texts with the sent ones in order.
 * JoinedRoom.idle() is called between reads so that queued work can run before each look at the
 * list.
 */
package com.netease.cc.common.tcp.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;

import app.ui.common.LocalTcpServer;

import channel.message.ChannelMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes read from the socket are unpacked and handled in the order they came: five chat pushes
 * (515/32785) sent back to back show as the room's chat rows in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeTcpConnectionTest {

    @Test
    public void chatPushesShowInTheirArrivalOrder() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            // The fragment is found by its class-name tag. The view model is then taken scoped to
            // that fragment, so it is the instance the room fills.
            GameRoomFragment roomFragment = (GameRoomFragment) joined.room.get().getSupportFragmentManager()
                    .findFragmentByTag(GameRoomFragment.class.getSimpleName());
            RoomMsgViewModel messages = ViewModelProviders.of(roomFragment).get(RoomMsgViewModel.class);
            List<String> sent = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                sent.add("line " + i);
                // Each push carries one message object under "msg". Key "129" gets 2001 to 2005,
                // key "197" a user name, and key "4" the text that the assertion expects back as
                // msgContent.
                server.reply(515, 32785, new JSONObject().put("msg", new JSONArray().put(new JSONObject()
                        .put("129", String.valueOf(2000 + i)).put("197", "User" + i).put("4", "line " + i))));
            }
            List<String> shown = new ArrayList<>();
            // The deadline is ten seconds from now. The loop ends early once five chat rows are
            // seen.
            for (long end = System.currentTimeMillis() + 10000; shown.size() < 5 && System.currentTimeMillis() < end; ) {
                JoinedRoom.idle();
                // The list is rebuilt from scratch on every pass, so rows seen on an earlier pass
                // are not counted twice.
                shown.clear();
                List<ChannelMessageModel> list = messages.getMessagesLiveData().getValue();
                // Before any message arrives the live data may hold null, which is treated as an
                // empty list.
                for (ChannelMessageModel msg : list == null ? new ArrayList<ChannelMessageModel>() : list) {
                    // Only type 0 rows are collected, so other rows the room adds do not disturb
                    // the comparison.
                    if (msg.type == 0) {
                        shown.add(msg.msgContent);
                    }
                }
            }
            // List equality compares element by element, so the same texts in another order fail.
            assertEquals(sent, shown);
        }
    }
}
