package com.netease.cc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.CCApplication;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.config.ChannelGiftParser;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.FriendMsgDbUtil_Impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.R;

import app.gif.TaskInfo;
import app.ui.common.LocalTcpServer;
import app.state3.OnlineStringCache;
import io.realm.Realm;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local database from the app's start: the start opens the common and account realms, the
 * caches (online strings, game gift config) are read back, the private chat keeps its messages,
 * and the app's own DAOs store and read their rows by the store's rules (a taken primary key, an
 * `or` group, a two-key sort, a transaction that fails).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    private static void logIn(String uid) {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID(uid, "2002", "3003");
    }

    @Test
    public void startOpensRealmsAndCachesAreReadBack() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CCApplication);
        Realm common = DBManager.getInstance().getCommonRealm();
        assertNotNull(common);
        DBManager.close(common);
        logIn("1001");
        Realm account = DBManager.getInstance().getAccountRealm();
        assertNotNull(account);
        DBManager.close(account);

        JSONObject set = new JSONObject().put("data", new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("key", "room_tip").put("value", "欢迎来到直播间"))));
        assertTrue(OnlineStringCache.getInstance().saveOnlineStrings(RuntimeEnvironment.getApplication(), set));
        assertEquals("欢迎来到直播间", OnlineStringCache.query("room_tip", "默认"));
        assertEquals("默认", OnlineStringCache.query("other", "默认"));

        // The game gift config the server sends is stored; with the in-memory gift cache gone (as
        // after a restart), the gift is read back from the store.
        JSONObject gifts = new JSONObject().put("version", "7").put("coopgame_gift", new JSONObject())
                .put("conf", new JSONArray().put(new JSONObject().put("saleid", 9001).put("name", "棒棒糖")));
        assertTrue(ChannelGiftParser.applyGameGiftConfig(gifts, "7"));
        CacheHelper.destroy();
        GiftModel gift = ChannelConfigDBUtil.getGameGiftData(9001);
        assertEquals("棒棒糖", gift.NAME);
    }

    private static FriendMsg message(long id, String uid, String rid, long time, String uuid) {
        FriendMsg msg = new FriendMsg();
        msg.setId(id);
        msg.setUid(uid);
        msg.setRid(rid);
        msg.setTime(time);
        msg.setItemUuid("chat-1");
        msg.setMsgUuid(uuid);
        return msg;
    }

    private static List<String> uuids(List<TaskInfo> infos) {
        List<String> uuids = new ArrayList<>();
        for (TaskInfo info : infos) {
            uuids.add(info.msgUuid);
        }
        return uuids;
    }

    @Test
    public void friendMessagesFollowTheStoreRules() {
        logIn("1002");
        // A taken primary key: the DAO catches the conflict and stores the message under the next id.
        FriendMsgDbUtil_Impl.insertFriendMessage(message(5, "u1", "me", 1000L, "a"));
        FriendMsg second = message(5, "me", "u1", 2000L, "b");
        FriendMsgDbUtil_Impl.insertFriendMessage(second);
        assertEquals(6, second.getId());
        FriendMsgDbUtil_Impl.insertFriendMessage(message(7, "u1", "me", 2000L, "c"));
        FriendMsgDbUtil_Impl.insertFriendMessage(message(8, "u2", "me", 3000L, "d"));

        // uid = u1 or rid = u1, newest first.
        List<String> withU1 = uuids(FriendMsgDbUtil.getFriendMessageByUid(null, 10, "u1"));
        assertEquals(3, withU1.size());
        assertEquals("a", withU1.get(2));
        assertTrue(!withU1.contains("d"));

        // time descending, then id descending for the two messages of the same time.
        List<String> page = uuids(FriendMsgDbUtil_Impl.getFriendMessage(0, 10, "chat-1"));
        assertEquals("[d, c, b, a]", page.toString());

        // A transaction whose body fails leaves no row behind.
        Realm realm = DBManager.getInstance().getAccountRealm();
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realmInTx) {
                try {
                    new FriendMsgDao().insertEntityWithAutoIncrementId(realmInTx, message(9, "u1", "me", 4000L, "e"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                throw new IllegalStateException("failed after the insert");
            }
        }.execute(realm);
        assertEquals(4, realm.where(FriendMsg.class).count());
        assertEquals(0, realm.where(FriendMsg.class).equalTo("msgUuid", "e").count());
        DBManager.close(realm);
    }

    /** Stores the friend 3001 (阿强) and returns the intent that opens the chat with him. */
    private static Intent chatWithFriend() {
        FriendBean friend = new FriendBean();
        friend.setUid("3001");
        friend.setNick("阿强");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        return new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class)
                .putExtra(SingleChatActivity.PARAM_UID, "3001");
    }

    /** Runs the main looper until the chat shows the given number of rows, for up to 10 s. */
    private static void waitForRows(SingleChatFragment chat, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && chat.chatAdapter.getCount() < rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Opens the friend chat; as the server, answers its history request (11/49) with no server
     * history, so the chat shows its stored messages. Returns the chat's fragment.
     */
    private static SingleChatFragment openChat(LocalTcpServer server, ActivityController<FriendChatActivity> controller)
            throws Exception {
        JSONObject asked = null;
        for (int i = 0; i < 40 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            asked = server.poll(11, 49, 200);
        }
        assertEquals("3001", String.valueOf(asked.get("friend_uid")));
        server.reply(11, 49, new JSONObject().put("serial_number", asked.optInt("serial_number")).put("result", 0)
                .put("data", new JSONObject().put("friend_uid", 3001).put("msgs", new JSONArray())));
        SingleChatFragment chat = null;
        for (int i = 0; i < 20 && (chat == null || chat.chatAdapter.getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chat = (SingleChatFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container_single_chat);
        }
        return chat;
    }

    /**
     * A private chat: two messages sent from the chat page and one received from the friend are
     * kept, and the chat page shows all three again when it is opened anew.
     */
    @Test
    public void privateChatShowsItsMessagesAgainWhenReopened() throws Exception {
        logIn("1003");
        Intent intent = chatWithFriend();
        FriendTcp.getInstance();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            SingleChatFragment chat = openChat(server, controller);
            chat.inputEditText.setText("你好");
            chat.onEnterPressed();
            chat.inputEditText.setText("在吗");
            chat.onEnterPressed();
            JSONObject received = new JSONObject().put("uid", "3001").put("ruid", "1003").put("msg", "在的")
                    .put("msgid", "m-1").put("ts", "2026-12-15 20:00:00");
            server.reply(11, 14, new JSONObject().put("result", 0).put("data", received));
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 40 && texts.size() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                texts.clear();
                for (TaskInfo info : FriendMsgDbUtil.getFriendMessageByUid(null, 10, "3001")) {
                    texts.add(info.msg);
                }
            }
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("你好", "在吗", "在的")));
            controller.pause().stop().destroy();

            controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            try {
                chat = openChat(server, controller);
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
                    shown.add(chat.chatAdapter.getItem(i).sendContent);
                }
                assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("你好", "在吗", "在的")));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * A friend recalls a message (11/44, its send time in seconds): the message leaves the store,
     * and the open chat loads its history anew, showing the friend's other message only.
     */
    @Test
    public void recalledMessageLeavesStoreAndChat() throws Exception {
        logIn("1008");
        Intent intent = chatWithFriend();
        FriendTcp.getInstance();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            try {
                SingleChatFragment chat = openChat(server, controller);
                server.reply(11, 14, new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", "3001")
                        .put("ruid", "1008").put("msg", "发错了").put("msgid", "m-1").put("ts", "2026-12-15 20:00:00")));
                server.reply(11, 14, new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", "3001")
                        .put("ruid", "1008").put("msg", "在吗").put("msgid", "m-2").put("ts", "2026-12-15 20:00:05")));
                waitForRows(chat, 2);
                assertEquals(2, chat.chatAdapter.getCount());

                // 2026-12-15 20:00:00 in GMT+8.
                server.reply(11, 44, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("uid", "3001").put("starttm", 1797336000)));
                chat = openChat(server, controller);
                assertEquals(1, chat.chatAdapter.getCount());
                assertEquals("在吗", chat.chatAdapter.getItem(0).sendContent);
                List<TaskInfo> stored = FriendMsgDbUtil.getFriendMessageByUid(null, 10, "3001");
                assertEquals(1, stored.size());
                assertEquals("在吗", stored.get(0).msg);
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Older messages: the chat shows the newest page of its 25 stored messages, and scrolling to
     * the top of the list loads the five before it.
     */
    @Test
    public void scrollingToTheTopLoadsOlderMessages() throws Exception {
        logIn("1006");
        Intent intent = chatWithFriend();
        for (int i = 0; i < 25; i++) {
            FriendMsg msg = message(100 + i, "3001", "1006", 1765800000000L + i * 1000L, "h" + i);
            msg.setMsg("消息" + i);
            FriendMsgDbUtil_Impl.insertFriendMessage(msg);
        }
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            try {
                SingleChatFragment chat = openChat(server, controller);
                assertEquals(20, chat.chatAdapter.getCount());
                chat.messageList.setSelection(0);
                waitForRows(chat, 25);
                assertEquals(25, chat.chatAdapter.getCount());
                assertEquals("消息0", chat.chatAdapter.getItem(0).sendContent);
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * A picture sent from the chat page (the album's result) is stored with its content, from which
     * the chat page opened anew builds its rows (a row without it fails the whole history page).
     * The reopened row itself is not drawn here: its loading image goes to the GIF view, whose
     * native library the JVM lacks.
     */
    @Test
    public void sentPictureIsStoredWithItsContent() throws Exception {
        logIn("1007");
        Intent intent = chatWithFriend();
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/photo.jpg";
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
            try {
                SingleChatFragment chat = openChat(server, controller);
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo("相册", path, 1024L));
                chat.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("selected_photos", photos));
                List<TaskInfo> stored = FriendMsgDbUtil.getFriendMessageByUid(null, 10, "3001");
                for (int i = 0; i < 200 && stored.isEmpty(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                    stored = FriendMsgDbUtil.getFriendMessageByUid(null, 10, "3001");
                }
                assertEquals("[img]" + path + "[/img]", stored.get(0).msg);
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
