package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID515Event;

import app.ui.common.LocalTcpServer;

import channel.message.ChannelMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Room chat in the game room: a chat list pushed on 515/32785 reaches the room's message list
 * with each sender's text, except the broadcast copy of the viewer's own line, which the send
 * reply (515/7) shows instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GameChatAndGiftMsgControllerTest {

    private static JSONObject chat(String uid, String nick, String text) throws Exception {
        return new JSONObject().put("129", uid).put("197", nick).put("4", text);
    }

    private static void push(int cid, JSONObject body) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID515Event(515, cid, JsonData.obtain(body))));
        reader.start();
        reader.join();
    }

    private static List<String> shownTexts(RoomMsgViewModel messages, int count) throws Exception {
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            List<ChannelMessageModel> list = messages.getMessagesLiveData().getValue();
            for (ChannelMessageModel msg : list == null ? new ArrayList<ChannelMessageModel>() : list) {
                if (msg.type == 0) {
                    texts.add(msg.msgContent);
                }
            }
            if (texts.size() >= count) {
                break;
            }
        }
        return texts;
    }

    @Test
    public void pushedChatIsShownAndOwnCopyComesFromSendReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                UserConfig.setTcpLogin(true);
                UserConfig.setUserUID("1001");
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                RoomMsgViewModel messages = ViewModelProviders.of(roomFragment).get(RoomMsgViewModel.class);

                push(32785, new JSONObject().put("msg", new JSONArray()
                        .put(chat("2002", "Alice", "hello")).put(chat("1001", "Me", "mine"))));
                List<String> texts = shownTexts(messages, 1);
                assertEquals("[hello]", texts.toString());

                push(7, new JSONObject().put("result", 0).put("props", chat("1001", "Me", "mine")));
                texts = shownTexts(messages, 2);
                assertTrue(texts.toString(), texts.contains("mine"));
                assertEquals(2, texts.size());
            } finally {
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }
}
