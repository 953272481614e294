/*
 * Tests two strips built over the fragment_single_chat layout. ChatOrderViewContainer asks for
 * orders with 41927/14 through a LocalTcpServer and shows cards from the replies.
 * ChatSkillListContainer shows a skill list from 41927/11 and hides it on a StateEvent. Replies
 * are posted as SID41927Event from a separate thread, which is joined before the main looper is
 * idled, so each visibility assert sees the UI work the subscribers queued. openFriendChat is
 * public and static and opens a full FriendChatActivity, used here for the case where the cards
 * must be laid out.
 */
package com.netease.cc.message.chat.order;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.kv.BusinessShieldConfig;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.FriendChatActivity;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.services.global.chat.FriendBean;

import app.event.StateEvent;
import app.ui.common.LocalTcpServer;
import user.session.UserDataManager;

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

import java.time.Duration;

/**
 * Order cards in a chat: the chat's order strip, as the single chat builds it on its layout, asks
 * for the open accompany orders with that user (41927/14); the reply for this user shows its cards
 * above the conversation, a reply about another user or a failed one changes nothing. In a friend
 * chat the cards are laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderViewContainerTest {

    @After
    public void tearDown() {
        // The order tests log in with a uid; clearing both settings keeps later tests logged out.
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from its reader thread. */
    private static void receive(JSONObject data) throws Exception {
        // The outer result is always 0 here; a failed reply is expressed through the code field
        // inside data instead.
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41927Event(41927, 14, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * target_uid names the user the reply is about. code 0 is the success the tests expect and 1 a
     * failure. Each order is "o" plus its index, with anchor_uid 5005, so count 2 gives o0 and o1.
     */
    private static JSONObject orders(String targetUid, int code, int count) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            list.put(new JSONObject().put("order_id", "o" + i).put("anchor_uid", 5005));
        }
        return new JSONObject().put("target_uid", targetUid).put("code", code).put("orderList", list);
    }

    @Test
    public void ordersWithTheChatUserShowAsCards() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            View chat = LayoutInflater.from(activity).inflate(R.layout.fragment_single_chat, null);
            // Building the container is what the test expects to send the 41927/14 request; no
            // other call is made before the server is polled.
            ChatOrderViewContainer orders = new ChatOrderViewContainer(chat, "5005", false, activity);
            try {
                JSONObject asked = null;
                // At most 60 rounds, each advancing the main looper by 500 ms and then polling the
                // server for the request.
                for (int i = 0; i < 60 && asked == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    asked = server.poll(41927, 14, 500);
                }
                // The chat user's uid goes out as the number 5005, although the container was
                // given the string "5005".
                assertEquals(5005, asked.getInt("order_uid"));
                View cards = chat.findViewById(R.id.chat_order_layout);
                // The strip stays hidden until a matching successful reply arrives.
                assertEquals(View.GONE, cards.getVisibility());

                // A reply about 6006 and a reply with code 1 must both leave the strip hidden.
                receive(orders("6006", 0, 1));
                receive(orders("5005", 1, 1));
                assertEquals(View.GONE, cards.getVisibility());

                // Only a reply about 5005 with code 0 shows the strip; its two orders become two
                // adapter items.
                receive(orders("5005", 0, 2));
                assertEquals(View.VISIBLE, cards.getVisibility());
                RecyclerView list = cards.findViewById(R.id.order_recyclerView);
                assertEquals(2, list.getAdapter().getItemCount());
            } finally {
                // release runs before the activity is destroyed, even when an assert failed.
                orders.release();
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Opens the chat with the stored friend 5005 and waits for it to ask for the orders with him
     * (41927/14), for up to 30 s.
     */
    public static ActivityController<FriendChatActivity> openFriendChat(LocalTcpServer server) throws Exception {
        // The friend is stored first, so the chat opens on a known friend 5005.
        FriendBean friend = new FriendBean();
        friend.setUid("5005");
        friend.setNick("阿强");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        ActivityController<FriendChatActivity> controller = Robolectric.buildActivity(FriendChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendChatActivity.class)
                        .putExtra(SingleChatActivity.PARAM_UID, "5005")).setup();
        JSONObject asked = null;
        for (int i = 0; i < 30 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            asked = server.poll(41927, 14, 500);
        }
        // The message says which step failed if no request arrived within the 30 rounds.
        assertNotNull("the chat asked for no orders", asked);
        return controller;
    }

    /**
     * A friend chat, after a run whose shield config let accompany orders show: the two open orders
     * with the friend that the server answers are laid out as cards.
     */
    @Test
    public void friendChatLaysOutItsOrderCards() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // The shield entry is set to false for this run and removed in the finally block, so no
        // other test sees it.
        BusinessShieldConfig.setBusinessNeedShield("zalrebex", false);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<FriendChatActivity> controller = openFriendChat(server);
            try {
                // This time the reply goes through the server, so it passes through the client's
                // receive path instead of a direct event post.
                server.reply(41927, 14, new JSONObject().put("result", 0).put("data", orders("5005", 0, 2)));
                RecyclerView list = controller.get().findViewById(R.id.order_recyclerView);
                // At most 100 rounds of a 50 ms real sleep plus 100 ms of main looper time; the
                // loop ends once any card is laid out.
                for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                assertEquals(2, list.getAdapter().getItemCount());
                // A child count above 0 proves the cards were laid out, not just handed to the
                // adapter.
                assertTrue(list.getChildCount() > 0);
            } finally {
                controller.pause().stop().destroy();
                BusinessShieldConfig.removeBusinessNeedShield("zalrebex");
            }
        }
    }

    /**
     * The skill strip: in a chat opened from an accompany page, the anchor's skill list (41927/11)
     * shows as a strip, a list for another anchor changes nothing, and a skill click hides it.
     */
    @Test
    public void anchorSkillsShowAsStripUntilASkillIsClicked() throws Exception {
        // No login and no server here: the skill list arrives only through the posted events
        // below.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        View chat = LayoutInflater.from(activity).inflate(R.layout.fragment_single_chat, null);
        // The container is not kept in a variable; the test reaches it only through the events it
        // posts and the views of chat. The FriendChatFragment passed in is never attached.
        new ChatSkillListContainer(chat, "5005", "from_accompany_page", true, null, new FriendChatFragment(), activity);
        try {
            View strip = chat.findViewById(R.id.layout_chat_skill_list);
            // A list for anchor 6006 leaves the strip hidden, whatever its size.
            receiveSkills(skills(6006, 3));
            assertEquals(View.GONE, strip.getVisibility());

            receiveSkills(skills(5005, 2));
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals(2, ((RecyclerView) strip.findViewById(R.id.recyclerView_skill)).getAdapter().getItemCount());

            // Posted on the test thread with no looper idle: the next assert expects the strip to
            // be hidden already when post returns.
            EventBus.getDefault().post(new StateEvent(1, true));
            assertEquals(View.GONE, strip.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * skill_list entries get ids 1 to count, each with prize 10; anchor_info.uid is what the
     * container compares with its anchor.
     */
    private static JSONObject skills(int anchorUid, int count) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            list.put(new JSONObject().put("id", i + 1).put("prize", 10));
        }
        return new JSONObject().put("anchor_info", new JSONObject().put("uid", anchorUid)).put("skill_list", list);
    }

    /**
     * Same as receive but with cid 11, so that ChatSkillListContainer rather than the order strip
     * handles the list.
     */
    private static void receiveSkills(JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41927Event(41927, 11, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
