/*
 * Friend-to-friend version of the single chat screen. It builds a FriendChatAdapter whose sends go
 * to uploadMessage, creates the history loader in onCreate, and keeps the conversation list in
 * step with the chat. onSendText writes either the given text or a preview rebuilt from stored
 * history into the list row. setChatItemUuid clears the item's unread count. A PlaceholderMarker
 * event reloads history from scratch, and a BlacklistEvent of type 7 for the current peer
 * refreshes the displayed note.
 */
package com.netease.cc.message.chat.fragment;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.BlacklistEvent;
import app.chat.ChatAdapterBean;
import app.gif.TaskInfo;
import app.chat6.FriendChatAdapter;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.common.tcp.event.ListManager;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.loader.HistoryChatLoader;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.voice.VoiceRecorderEngine;

import im.message.MsgListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.UserDataManager;

import view.state.PlaceholderMarker;

public class FriendChatFragment extends SingleChatFragment {
    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 初始化 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Override
    public FriendChatAdapter createChatAdapter(final ListView listView, final VoiceRecorderEngine recorder, final TextView unreadIndicator, final String chatItemId, final String uid) {
        // The anonymous subclass routes each adapter send to uploadMessage with the same message
        // id and data.
        FriendChatAdapter adapter = new FriendChatAdapter(getActivity(), listView, recorder, unreadIndicator, chatItemId) {
            @Override
            public void sendMessage(String messageId, ChatAdapterBean cellData) {
                FriendChatFragment.this.uploadMessage(messageId, cellData);
            }
        };
        // Uses the view's lifecycle owner, so the adapter can only be created after the fragment's
        // view exists.
        adapter.setChatContext(this, getViewLifecycleOwner());
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here; a PlaceholderMarker event replaces it with a fresh loader.
        sessionLoader = new HistoryChatLoader(loadCallback, this, uid, 49);
    }


    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 注册事件 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistEvent event) {
        if (getActivity() != null && event != null) {
            SingleChatUserBean user = event.friend;
            // 当前会话用户的备注更新
            if (user != null && user.getUid().equals(chatUser.getUid()) && event.type == 7) {
                // Only type 7 events about the peer open in this chat change the stored note and
                // the title view.
                chatUser.setNote(event.friend.getNote());
                nicknameView.setText(StringUtils.truncate(chatUser.getNote(),10));
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderMarker event) {
        if (chatAdapter == null) {
            return;
        }

        // Clearing and notifying first empties the list on screen before the reload fills it
        // again.
        chatAdapter.clearAll();
        chatAdapter.notifyDataSetChanged();
        // A new loader reads from the newest message again; the old one has read to the end.
        sessionLoader = new HistoryChatLoader(loadCallback, this, uid, 49);
        sessionLoader.loadMessages(chatAdapter, itemUuid, chatUser);
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 其他方法 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Override
    public void sendFriendMessage(String uuid, String groupName, String groupId, String userId, String groupImg, String sender, String content, int contentType, int peerId, int roomId) {
        MsgListDbUtil.saveLastMessage(uuid, groupName, groupId, userId, groupImg, sender, content, contentType, peerId, roomId);
    }

    @Override
    public void setChatItemUuid(String chatItemUuid) {
        // The unread count is zeroed in the database before the list is asked to refresh that
        // item.
        IMDbUtil.updateMessageUnreadCount(chatUser.getUid(), 0);

        ListManager listManager = new ListManager();
        listManager.itemid = chatItemUuid;
        listManager.refreshType = 3;

        listManager.typeForList = 3;
        EventBus.getDefault().post(listManager);
    }

    @Override
    public void onSendText(String textMessage) {
        // 有输入内容时写入会话列表
        if (StringUtils.isNotEmpty(textMessage)) {
            // Non-empty text is saved as the row's latest message, stamped with
            // DateUtils2.getCurrentDateTime().
            sendFriendMessage(getChatItemId(), chatUser.getNote(), chatUser.getNick(), chatUser.getUid(), DateUtils2.getCurrentDateTime(), UserDataManager.getUidStr(), textMessage, 6, 1, -1);
        } else {
            // 输入框为空时用最后一条好友消息恢复列表预览
            TaskInfo last = FriendMsgDbUtil.getLastFriendMessage(chatUser.getUid());
            // Empty text rebuilds the row from the newest stored friend message, with unread count
            // 0 and draft 0, then saves it and posts it for the list.
            if (last != null) {
                MsgListBean bean = new MsgListBean();
                bean.messageId = getChatItemId();
                bean.messageTitle = chatUser.getNick();
                bean.messageTalker = selfUid.equals(last.uid) ? chatUser.getNote() : chatUser.getNick();
                bean.groupID = chatUser.getUid();
                bean.messageTime = last.time;
                // The row stores a plain-text summary of the message, not its raw content.
                bean.messageContent = ChatTextParser.toPlainSummary(last.msg, false);
                bean.messageType = 6;
                bean.unreadCount = 0;
                bean.draft = 0;
                bean.messageStatus = last.msgState;
                bean.messageTalkerUid = last.uid;
                IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(bean, chatUser.getUid());
                EventBus.getDefault().post(bean);
            } else {// 会话内无历史记录
                MsgListBean lastMsg = IMDbUtil.getLastMessageByUid(chatUser.getUid());
                FriendBean friendBean = FriendUtil.getFriendByUid(chatUser.getUid());
                // With no history and no friend record, the list is left untouched.
                if (friendBean == null) {
                    return;
                }

                if (lastMsg != null) {// 列表中已有该会话时用空消息替换
                    // Keeps the existing row's time and message id while emptying its content.
                    MsgListBean messageListBean = MsgListDbUtil.fakeEmptyFriendMsg(friendBean, lastMsg.messageTime, lastMsg.messageId);
                    IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(messageListBean, chatUser.getUid());
                    EventBus.getDefault().post(messageListBean);
                } else {
                    // No row exists yet, so no database write happens; a ListManager with
                    // isDraftRefresh set asks the list to refresh this item.
                    ListManager listManager = new ListManager();
                    listManager.typeForList = 3;
                    listManager.refreshType = 2;
                    listManager.isDraftRefresh = true;
                    listManager.itemid = getChatItemId();
                    EventBus.getDefault().post(listManager);
                }
            }
        }
    }
}
