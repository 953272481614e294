/*
 * Stores friend 3001 and one message from them, then opens FriendChatActivity on that uid with a
 * LocalTcpServer connected. The test waits for the chat's history request (11/49) and answers it
 * with an empty page that names friend 3002. It then waits for the SingleChatFragment's adapter to
 * fill and checks that it shows just the stored message: a page for another friend adds no rows
 * and does not keep the stored ones from showing.
 */
package com.netease.cc.message.chat.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.FriendMsgDbUtil_Impl;
import com.netease.cc.services.global.chat.FriendBean;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * The friend chat's history: a server page that answers for another friend is not stored, and
 * the chat shows its stored messages as after any other page.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryChatLoaderTest {

    @After
    public void tearDown() {
        // The test logs in with its own uid; both settings are cleared so later tests start logged
        // out.
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void pageForAnotherFriendStillShowsStoredMessages() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1201", "2002", "3003");
        FriendBean friend = new FriendBean();
        friend.setUid("3001");
        friend.setNick("阿强");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        // The stored row belongs to friend 3001 and to the logged-in uid 1201 (rid); the assert at
        // the end looks for its text "在吗".
        FriendMsg stored = new FriendMsg();
        stored.setId(1);
        stored.setUid("3001");
        stored.setRid("1201");
        stored.setTime(1765800000000L);
        stored.setItemUuid("chat-1");
        stored.setMsgUuid("h1");
        stored.setMsg("在吗");
        // The row is written through FriendMsgDbUtil_Impl before the activity is built, so the
        // chat can only get it from storage.
        FriendMsgDbUtil_Impl.insertFriendMessage(stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class)
                .putExtra(SingleChatActivity.PARAM_UID, "3001");
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            try {
                JSONObject asked = null;
                // At most 40 rounds. Each round advances the main looper by 200 ms so the chat can
                // start loading, then asks the server for a captured 11/49 request.
                for (int i = 0; i < 40 && asked == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    asked = server.poll(11, 49, 200);
                }
                // The reply carries the request's serial_number (optInt gives 0 if the request had
                // none) but names friend 3002 and brings no messages.
                server.reply(11, 49, new JSONObject().put("serial_number", asked.optInt("serial_number")).put("result", 0)
                        .put("data", new JSONObject().put("friend_uid", 3002).put("msgs", new JSONArray())));
                SingleChatFragment chat = null;
                // The fragment is looked up again each round, because it may not be attached yet;
                // the loop ends once its adapter holds a row, or after 40 rounds.
                for (int i = 0; i < 40 && (chat == null || chat.chatAdapter.getCount() == 0); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    chat = (SingleChatFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container_single_chat);
                }
                // Exactly one row: the empty page for the other friend added nothing and removed
                // nothing.
                assertEquals(1, chat.chatAdapter.getCount());
                assertEquals("在吗", chat.chatAdapter.getItem(0).sendContent);
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
