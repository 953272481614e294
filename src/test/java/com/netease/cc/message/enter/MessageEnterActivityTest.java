package com.netease.cc.message.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.chat.SingleChatActivity;
import com.netease.cc.message.chat.StrangerChatActivity;
import com.netease.cc.message.enter.controller.MessageCenterViewModel;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.services.global.chat.FriendBean;

import androidx.lifecycle.ViewModelProviders;

import im.message.MsgCenterListBean;
import user.session.UserDataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message center: MessageEnterActivity shows the conversation list that the list controller
 * builds; a tap on a row of someone who is no friend opens the stranger chat with that uid.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageEnterActivityTest {

    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /** Posts a chat message push (11/14) as TCPClient does, from its reader thread. */
    private static void receiveChat(JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID11Event(11, 14, json)));
        reader.start();
        reader.join();
    }

    private static Set<String> shownGroups(MessageCenterFragment center) {
        Set<String> groups = new HashSet<>();
        List<MsgCenterListBean> rows = ViewModelProviders.of(center).get(MessageCenterViewModel.class)
                .getMsgCenterListData().getValue();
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
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1004", "2002", "3003");
        FriendBean friend = new FriendBean();
        friend.setUid("3001");
        friend.setNick("阿强");
        FriendMsgDbUtil.insertOrUpdateFriend(friend);
        FriendTcp.getInstance();
        receiveChat(new JSONObject().put("msg_type", 0).put("uid", "3001").put("ruid", "1004")
                .put("msg", "晚上好").put("msgid", "m-1").put("ts", "2026-12-15 20:00:00"));
        receiveChat(new JSONObject().put("msg_type", 4).put("uid", 9001).put("nick", "路人")
                .put("msg", "你好").put("msgid", "m-2"));

        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MessageCenterFragment center = (MessageCenterFragment) enter.getChildFragmentManager()
                    .getFragments().get(0);
            Set<String> groups = shownGroups(center);
            for (int i = 0; i < 30 && groups.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                groups = shownGroups(center);
            }
            assertTrue(groups.toString(), groups.contains("3001") && groups.contains("9001"));

            receiveChat(new JSONObject().put("msg_type", 4).put("uid", 9002).put("nick", "过客")
                    .put("msg", "在吗").put("msgid", "m-3"));
            for (int i = 0; i < 30 && !groups.contains("9002"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                groups = shownGroups(center);
            }
            assertTrue(groups.toString(), groups.contains("9002"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listShowsConversationsAndTapOpensStrangerChat() {
        ActivityController<MessageEnterActivity> controller =
                Robolectric.buildActivity(MessageEnterActivity.class).setup();
        try {
            MessageEnterFragment enter = (MessageEnterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageEnterFragment.class.getName());
            assertNotNull(enter);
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

            assertEquals(View.VISIBLE, center.binding.messageList.getVisibility());
            assertEquals(View.GONE, center.binding.emptyView.getVisibility());
            assertEquals(1, center.binding.messageList.getAdapter().getCount());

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
