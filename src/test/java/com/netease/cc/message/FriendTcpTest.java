/*
 * Drives FriendTcp by posting SID11Event on the default EventBus with sid 11 and cid 11 (friend
 * request), 1 (friend list page) or 10 (block/unblock), each payload wrapped as {"result", "data"}
 * in JsonData. The tests check the results in two places: NotificationMessage events caught by the
 * collector, and the rows that FriendMsgDbUtil and StrangerDbUtil read back. setUp creates the
 * FriendTcp singleton and registers the collector; tearDown unregisters it and clears the uid and
 * login flag. The storage tests poll the database with short sleeps rather than assume a write is
 * done when post returns. The blacklist page test uses a LocalTcpServer for a full round trip
 * through BlacklistActivity.
 */
package com.netease.cc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.more.blacklist.BlacklistActivity;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID11Event;

import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.services.global.chat.FriendBean;

import app.ui.common.LocalTcpServer;
import notification.NotificationMessage;
import user.session.UserDataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Incoming IM traffic: the 11/11 friend request push that FriendTcp (created by MessageComponent)
 * receives becomes the contacts notification that the message list shows; a failed push adds none;
 * the friend list and blacklist pushes are stored, and the blacklist page removes a blocked user.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTcpTest {

    /**
     * A BlockingQueue lets a test wait, with a timeout, for a notification posted on another
     * thread. It also lets a test show that none arrived within a window, because poll returns
     * null on timeout.
     */
    public static class NotificationCollector {
        final BlockingQueue<NotificationMessage> messages = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(NotificationMessage message) {
            messages.add(message);
        }
    }

    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts with an empty
     * queue.
     */
    private final NotificationCollector collector = new NotificationCollector();

    @Before
    public void setUp() {
        // As MessageComponent.onCreate does.
        FriendTcp.getInstance();
        // tearDown undoes this registration; otherwise the collector would stay on the
        // process-wide default bus and also receive later tests' notifications.
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        // Several tests set a uid and the login flag, and UserConfig outlives a single test, so
        // both are reset here.
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void friendRequestPushBecomesContactsNotification() throws Exception {
        // A successful friend request push (result 0). The asserts below show uid, cuteid, msg,
        // f_type, f_desc and detail.wealth / detail.is_anchor landing in uid, ccid,
        // notificaExtraContent, fromType, fromDesc, wealth and isAnchor.
        receive(0, new JSONObject().put("uid", "2001").put("nick", "Alice").put("cuteid", "8001")
                .put("msg", "let's play").put("f_type", 3).put("f_desc", "from the room")
                .put("detail", new JSONObject().put("wealth", 5).put("is_anchor", 1)));

        // Waits up to 5 s because the notification may be posted from a thread other than the
        // test's.
        NotificationMessage message = collector.messages.poll(5, TimeUnit.SECONDS);
        assertEquals(1, message.notificaType);
        // The content is the nick followed by a fixed Chinese suffix; the request's own msg goes
        // to notificaExtraContent instead.
        assertEquals("Alice添加你为好友", message.notificaContent);
        assertEquals("let's play", message.notificaExtraContent);
        assertEquals("2001", message.uid);
        assertEquals("8001", message.ccid);
        assertEquals(3, message.fromType);
        assertEquals("from the room", message.fromDesc);
        assertEquals(5, message.wealth);
        assertEquals(1, message.isAnchor);
    }

    @Test
    public void failedPushAddsNoNotification() throws Exception {
        // result 1 marks a failed push. Absence is proven only within the 1 s poll window below.
        receive(1, new JSONObject().put("uid", "2001").put("nick", "Alice"));

        assertNull(collector.messages.poll(1, TimeUnit.SECONDS));
    }

    /**
     * The friend list push (11/1, one page) is stored: the friend list and the blacklist that the
     * app reads back hold its friend and its blocked user.
     */
    @Test
    public void friendListPushIsStoredWithItsBlacklist() throws Exception {
        // The login flag and a uid are set before the push so FriendTcp handles it as it would for
        // a logged-in session.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // Page 1 with friendcount 1 and one friend: this single page carries the whole list, plus
        // one blacklist entry.
        JSONObject data = new JSONObject().put("page", 1).put("friendcount", 1)
                .put("friends", new JSONArray().put(new JSONObject().put("uid", "3001").put("nick", "阿强")))
                .put("blacklist", new JSONArray().put(new JSONObject().put("uid", "4001").put("nick", "路人")));
        // Posted straight on the test thread, unlike receiveOnReader, so the loop below is what
        // waits for the stored result.
        EventBus.getDefault().post(new SID11Event(11, 1, JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));

        List<FriendBean> friends = FriendMsgDbUtil.getFriends();
        // At most 50 retries of 100 ms, so about 5 s; the loop stops as soon as a friend has been
        // stored.
        for (int i = 0; i < 50 && friends.isEmpty(); i++) {
            Thread.sleep(100);
            friends = FriendMsgDbUtil.getFriends();
        }
        assertEquals(1, friends.size());
        assertEquals("3001", friends.get(0).getUid());
        assertEquals("阿强", friends.get(0).getNick());
        // Read once, with no wait of its own, after the friend list appeared; the test expects
        // both lists from the same push to be stored by then.
        List<BlackBean> blacklist = FriendMsgDbUtil.getAllBlack();
        assertEquals(1, blacklist.size());
        assertEquals("4001", blacklist.get(0).getUid());
    }

    /**
     * A pending friend request on the friend list push becomes a stored notification once: the
     * same push again finds it stored and adds none.
     */
    @Test
    public void friendRequestOnTheListIsNotifiedOnce() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1002", "2002", "3003");
        // friendcount 0 with one entry under "requests": the page carries a pending request and no
        // friends.
        JSONObject data = new JSONObject().put("page", 1).put("friendcount", 0)
                .put("requests", new JSONArray().put(new JSONObject().put("uid", "2005").put("nick", "小红")
                        .put("msg", "加个好友")));
        EventBus.getDefault().post(new SID11Event(11, 1, JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
        NotificationMessage message = collector.messages.poll(5, TimeUnit.SECONDS);
        assertEquals("2005", message.uid);

        // The same data object is posted again in a fresh JsonData; a null after the 1 s poll
        // shows the stored request was not notified twice.
        EventBus.getDefault().post(new SID11Event(11, 1, JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
        assertNull(collector.messages.poll(1, TimeUnit.SECONDS));
    }

    /**
     * A failed friend list page (11/1, result 1) keeps the friends stored before: nothing was
     * collected, so there is nothing to reconcile the stored list with.
     */
    @Test
    public void failedFriendListPageKeepsStoredFriends() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1005", "2002", "3003");
        // The friend is stored before the push; it is the one row that the failed page must leave
        // in place.
        FriendBean friend = new FriendBean();
        friend.setUid("3003");
        friend.setNick("阿华");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);

        // result 1 on page 2 marks the page as failed.
        EventBus.getDefault().post(new SID11Event(11, 1, JsonData.obtain(new JSONObject().put("result", 1)
                .put("data", new JSONObject().put("page", 2)))));
        // The loop waits while the list is not empty, at most 30 × 100 ms = 3 s. If the friend is
        // kept, the loop runs its full 3 s, which gives a wrongful removal time to show before the
        // assert.
        for (int i = 0; i < 30 && !FriendMsgDbUtil.getFriends().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, FriendMsgDbUtil.getFriends().size());
    }

    /**
     * Black list updates (11/10): a blocked friend leaves the friend list for the blacklist, and a
     * blocked stranger joins the blacklist and the strangers' blacklist.
     */
    @Test
    public void blacklistUpdatesMoveFriendAndStranger() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1003", "2002", "3003");
        // 3002 is stored as a friend; 9005 is not stored, so the second push concerns a stranger.
        FriendBean friend = new FriendBean();
        friend.setUid("3002");
        friend.setNick("阿明");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);

        // receiveOnReader joins its thread and idles the main looper, so both pushes are fully
        // handled before the asserts, with no polling loop.
        receiveOnReader(10, new JSONObject().put("uid", "3002").put("friend_operate_type", "0"));
        receiveOnReader(10, new JSONObject().put("uid", "9005").put("nick", "路人").put("friend_operate_type", "0"));

        assertTrue(FriendMsgDbUtil.getFriends().isEmpty());
        List<String> blocked = new ArrayList<>();
        for (BlackBean black : FriendMsgDbUtil.getAllBlack()) {
            blocked.add(black.getUid());
        }
        // The found uids are the failure message, so a failed run shows which users did reach the
        // blacklist.
        assertTrue(blocked.toString(), blocked.containsAll(Arrays.asList("3002", "9005")));
        assertTrue(StrangerDbUtil.containBlack("9005"));
        // The friend goes to the common blacklist only; just the stranger is added to the
        // strangers' blacklist.
        assertFalse(StrangerDbUtil.containBlack("3002"));
    }

    /**
     * The blacklist page shows the users the server blocked; removing one sends the unblock
     * (11/10, type 1) for that user, and once the server confirms it the row leaves the page.
     */
    @Test
    public void blacklistPageRemovesBlockedUser() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1004", "2002", "3003");
        // try-with-resources closes the server after the inner finally has destroyed the activity.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The server pushes the block of 9006 before the activity exists, so the page has to
            // show a user the app already stored.
            server.reply(11, 10, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("uid", "9006").put("nick", "路人甲").put("friend_operate_type", "0")));
            // The activity is built only once the block is stored, waiting up to 50 × 100 ms.
            for (int i = 0; i < 50 && FriendMsgDbUtil.getAllBlack().isEmpty(); i++) {
                Thread.sleep(100);
            }
            ActivityController<BlacklistActivity> controller = Robolectric.buildActivity(BlacklistActivity.class).setup();
            try {
                RecyclerView list = controller.get().findViewById(R.id.list_blacklist);
                // waitForRows drives the main looper itself, so the adapter gets the rows the
                // activity loads.
                waitForRows(list, 1);
                View row = list.getChildAt(0);
                assertEquals("路人甲", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

                row.findViewById(R.id.tv_remove).performClick();
                // next(11, 10) returns the request that the remove click made the client send.
                JSONObject sent = server.next(11, 10);
                // The uid is sent back as a number, although the server pushed it as the string
                // "9006".
                assertEquals(9006, sent.getInt("uid"));
                assertEquals(1, sent.getInt("friend_operate_type"));
                // Only this confirmation, with friend_operate_type "1", is expected to remove the
                // row; the click alone does not make the test wait for 0 rows.
                server.reply(11, 10, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("uid", "9006").put("friend_operate_type", "1")));
                waitForRows(list, 0);
            } finally {
                // Runs even when an assertion fails, so the activity never outlives the test.
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Each round sleeps 50 ms of real time for background threads and then advances the main
     * looper by 100 ms. After at most 50 rounds the final assert reports the actual row count.
     */
    private static void waitForRows(RecyclerView list, int rows) throws Exception {
        for (int i = 0; i < 50 && list.getChildCount() != rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(rows, list.getChildCount());
    }

    /** Posts the push as TCPClient does, from its reader thread. */
    private static void receiveOnReader(int cid, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        // A separate thread posts the event the way the TCP reader thread does; join makes sure
        // the post has returned before the looper is idled to run the UI work that subscribers
        // queued.
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID11Event(11, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the push as TCPClient does (sid, cid, data). */
    private static void receive(int result, JSONObject data) throws Exception {
        // The event is posted with cid 11 on the caller's thread and the looper is not idled; the
        // tests that use this helper wait on the collector queue instead.
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        EventBus.getDefault().post(new SID11Event(11, 11, json));
    }
}
