/*
 * Exercises the message center under Robolectric: chat pushes are posted on EventBus as SID11Event
 * 11/14 from a separate thread, stored, and read back through the MessageCenterViewModel list that
 * the center fragment shows, with the main looper polled until rows appear. The stranger-chat test
 * talks to a LocalTcpServer instead: it answers the chat's 11/51 history request and catches the
 * 11/25 send. The two tap tests set the list LiveData directly and check the Intent that a row tap
 * starts. Login state and uid are set in UserConfig and UserDataManager per test and cleared in
 * tearDown, and every test destroys its activities in a finally block.
 */
package com.netease.cc.message.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.StrangerChatActivity;
import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.enter.controller.MessageCenterViewModel;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.services.global.chat.FriendBean;

import androidx.lifecycle.ViewModelProviders;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService2;
import app.ui.common.LocalTcpServer;
import im.message.MsgCenterListBean;
import user.session.UserDataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message center: MessageEnterActivity shows the conversation list that the list controller
 * builds; a tap on a row of someone who is no friend opens the stranger chat with that uid, and
 * the stranger chat shows and sends messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEnterActivityTest {

    /**
     * Clears the uid and TCP login flag that the tests set, so the next test starts logged out;
     * the bind-phone flag is reset by the one test that sets it.
     */
    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /** Posts a chat message push (11/14) as TCPClient does, from its reader thread. */
    private static void receiveChat(JSONObject data) throws Exception {
        // Wraps the payload in the server reply envelope with result 0, which is the shape
        // JsonData.obtain is given here for every reply.
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        // The post runs on its own thread, and join waits only until post returns; work a
        // subscriber hands to the main looper still needs the looper idled, which every caller
        // does afterwards.
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID11Event(11, 14, json)));
        reader.start();
        reader.join();
    }

    /**
     * Collects the groupID of each row the view model holds at this moment.
     */
    private static Set<String> shownGroups(MessageCenterFragment center) {
        Set<String> groups = new HashSet<>();
        // The view model is the one stored for the center fragment, so the rows read here are the
        // list that fragment was given.
        List<MsgCenterListBean> rows = ViewModelProviders.of(center).get(MessageCenterViewModel.class)
                .getMsgCenterListData().getValue();
        // The LiveData is null until the first list build posts, so early polls get an empty set
        // rather than failing.
        if (rows != null) {
            for (MsgCenterListBean row : rows) {
                groups.add(row.groupID);
            }
        }
        return groups;
    }

    /**
     * Received messages are stored: the list shows the friend's conversation and the stranger's,
     * and a message that arrives while the list is open adds its conversation.
     */
    @Test
    public void storedConversationsShowAndNewOnesJoin() throws Exception {
        // Login and uid must be set before the pushes arrive; "1004" is the ruid of the friend
        // message below.
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1004", "2002", "3003");
        FriendBean friend = new FriendBean();
        friend.setUid("3001");
        friend.setNick("阿强");
        // The friend record is stored first, so uid 3001 becomes a friend conversation, while 9001
        // (msg_type 4, no record) is a stranger.
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        // Creates the FriendTcp singleton before any push is posted, so it exists to take the two
        // messages.
        FriendTcp.getInstance();
        receiveChat(new JSONObject().put("msg_type", 0).put("uid", "3001").put("ruid", "1004")
                .put("msg", "晚上好").put("msgid", "m-1").put("ts", "2026-12-15 20:00:00"));
        // The uid is a number here, yet shownGroups compares strings, so the stored conversation
        // is expected under groupID "9001".
        receiveChat(new JSONObject().put("msg_type", 4).put("uid", 9001).put("nick", "路人")
                .put("msg", "你好").put("msgid", "m-2"));

        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            // One second of looper time lets the entry fragment add its child fragments before the
            // first child is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MessageCenterFragment center = (MessageCenterFragment) enter.getChildFragmentManager()
                    .getFragments().get(0);
            Set<String> groups = shownGroups(center);
            // At most 30 rounds of 50 ms real sleep plus 300 ms looper time, about 1.5 s real;
            // real sleep is needed because the list is built from queries that answer off the main
            // thread.
            for (int i = 0; i < 30 && groups.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                groups = shownGroups(center);
            }
            // The set's text is the failure message, so a failing run shows which conversations
            // were listed.
            assertTrue(groups.toString(), groups.contains("3001") && groups.contains("9001"));

            // This push arrives while the activity is resumed, so the list must update without
            // being reopened.
            receiveChat(new JSONObject().put("msg_type", 4).put("uid", 9002).put("nick", "过客")
                    .put("msg", "在吗").put("msgid", "m-3"));
            for (int i = 0; i < 30 && !groups.contains("9002"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                groups = shownGroups(center);
            }
            assertTrue(groups.toString(), groups.contains("9002"));
        } finally {
            // Tears the activity down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /**
     * A stranger's message arrives over TCP; the chat that the message service opens for that
     * user (a user with a bound phone) shows it, and a reply goes to the server as a message to a
     * non-friend (11/25).
     */
    @Test
    public void strangerChatOpenedByTheServiceShowsAndSendsMessages() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1005", "2002", "3003");
        // A bound phone is required for the service to open the chat; this flag is reset in the
        // inner finally.
        UserConfig.setRealBindPhone(true);
        FriendTcp.getInstance();
        // The server is closed by try-with-resources after the activities are destroyed.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The server pushes the stranger's 11/14 message to the app as a real TCP reply.
            server.reply(11, 14, new JSONObject().put("result", 0).put("data", new JSONObject().put("msg_type", 4)
                    .put("uid", 9003).put("nick", "过客").put("msg", "你好").put("msgid", "m-4")));
            // Waits up to 5 s real time until the message has been stored as a stranger record for
            // uid 9003.
            for (int i = 0; i < 50 && StrangerDbUtil.getStrangerByUid("9003") == null; i++) {
                Thread.sleep(100);
            }
            // The entry activity serves as the context the service starts the chat from.
            ActivityController<MessageEnterActivity> enter = Robolectric.buildActivity(MessageEnterActivity.class).setup();
            ActivityController<StrangerChatActivity> controller = null;
            try {
                ServiceRegistry.getService(IxtaRiaService2.class).showConfirmDialog(enter.get(), 9003, "过客", "", 0, "");
                // getNextStartedActivity returns the Intent recorded by showConfirmDialog, and the
                // chat activity is built from it.
                controller = Robolectric.buildActivity(StrangerChatActivity.class,
                        shadowOf(enter.get()).getNextStartedActivity()).setup();
                JSONObject asked = null;
                // Up to 40 rounds of 200 ms looper time, each polling up to 200 ms for the chat's
                // 11/51 history request.
                for (int i = 0; i < 40 && asked == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    asked = server.poll(11, 51, 200);
                }
                // The serial_number is echoed so the client can match this reply to its request;
                // the empty msgs array leaves the stored message as the only one shown.
                server.reply(11, 51, new JSONObject().put("serial_number", asked.optInt("serial_number")).put("result", 0)
                        .put("data", new JSONObject().put("friend_uid", 9003).put("msgs", new JSONArray())));
                SingleChatFragment chat = null;
                // The fragment may not exist on the first rounds, so it is looked up anew inside
                // the loop until its adapter has an item.
                for (int i = 0; i < 20 && (chat == null || chat.chatAdapter.getCount() == 0); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    chat = (SingleChatFragment) controller.get().getSupportFragmentManager()
                            .findFragmentById(R.id.container_single_chat);
                }
                assertEquals("你好", chat.chatAdapter.getItem(0).sendContent);

                // Typing then onEnterPressed sends the text as the send button would.
                chat.inputEditText.setText("你好呀");
                chat.onEnterPressed();
                JSONObject sent = null;
                // Up to 40 rounds of 100 ms looper time, each polling up to 100 ms for the 11/25
                // send.
                for (int i = 0; i < 40 && sent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    sent = server.poll(11, 25, 100);
                }
                assertEquals(9003, sent.getInt("uid"));
                assertEquals("你好呀", sent.getString("msg"));
            } finally {
                // controller stays null when a step before building the chat failed.
                if (controller != null) {
                    controller.pause().stop().destroy();
                }
                enter.pause().stop().destroy();
                UserConfig.setRealBindPhone(false);
            }
        }
    }

    /** The list's view is rebuilt while the fragment and its adapter stay: a tap still opens the chat. */
    @Test
    public void tapOpensChatAfterTheListViewIsRebuilt() {
        // Covers a fragment whose view is destroyed and recreated while the same fragment instance
        // and adapter stay.
        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            shadowOf(Looper.getMainLooper()).idle();
            MessageCenterFragment center = (MessageCenterFragment) enter.getChildFragmentManager()
                    .getFragments().get(0);
            // commitNow detach destroys the center's view at once; the attach that follows creates
            // a new one on the same fragment.
            enter.getChildFragmentManager().beginTransaction().detach(center).commitNow();
            enter.getChildFragmentManager().beginTransaction().attach(center).commitNow();

            // A row of viewType 23, as in the next test; only the uid extra is checked here.
            MsgCenterListBean row = new MsgCenterListBean();
            row.viewType = 23;
            row.groupID = "10087";
            row.messageId = "item-2";
            ArrayList<MsgCenterListBean> list = new ArrayList<>();
            list.add(row);
            ViewModelProviders.of(center).get(MessageCenterViewModel.class).getMsgCenterListData().setValue(list);
            shadowOf(Looper.getMainLooper()).idle();

            // Clicks through the rebuilt ListView's own listener, position 0 and id 0 with no row
            // view, unlike the next test, which calls onItemClick directly.
            center.binding.messageList.performItemClick(null, 0, 0);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("10087", started.getStringExtra(SingleChatActivity.PARAM_UID));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * With one stranger row the list must be visible and the empty view gone, and a tap must open
     * StrangerChatActivity with the row's groupID as uid and its messageId as uuid.
     */
    @Test
    public void listShowsConversationsAndTapOpensStrangerChat() {
        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            assertNotNull(enter);
            // Idling lets the entry fragment attach the center fragment and its listController
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            MessageCenterFragment center = (MessageCenterFragment) enter.getChildFragmentManager()
                    .getFragments().get(0);
            assertNotNull(center.listController);

            MsgCenterListBean row = new MsgCenterListBean();
            row.viewType = 23;
            row.groupID = "10086";
            row.messageId = "item-1";
            row.title = "Stranger";
            row.content = "hello";
            ArrayList<MsgCenterListBean> list = new ArrayList<>();
            list.add(row);
            // What the list build posts once Realm's queries answer.
            ViewModelProviders.of(center).get(MessageCenterViewModel.class).getMsgCenterListData().setValue(list);
            shadowOf(Looper.getMainLooper()).idle();

            // One row makes the list visible and hides the empty view; the adapter count of 1
            // shows the posted list was taken as is.
            assertEquals(View.VISIBLE, center.binding.messageList.getVisibility());
            assertEquals(View.GONE, center.binding.emptyView.getVisibility());
            assertEquals(1, center.binding.messageList.getAdapter().getCount());

            // Calls the handler directly, so this checks the row-to-Intent mapping and not the
            // ListView's wiring.
            center.onItemClick(center.binding.messageList, null, 0, 0);
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(StrangerChatActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("10086", started.getStringExtra(SingleChatActivity.PARAM_UID));
            assertEquals("item-1", started.getStringExtra(SingleChatActivity.PARAM_UUID));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
