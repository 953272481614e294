/*
 * Handles item callbacks in a one-to-one friend chat list. Each handler first updates the
 * ChatAdapterBean in memory and mirrors the new send state into the friend message table through
 * FriendMsgDbUtil, keyed by the bean's uuid; where the content changes, the new content is written
 * as well. The resend paths then pass the bean to the subclass's sendMessage. The voice and image
 * paths first wrap an uploaded url in [amr] or [img] tags, so the stored text matches the sent
 * text.
 */
package app.chat6;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.ChatAdapterBean;

import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.voice.VoiceRecorderEngine;

/**
 * 好友聊天adapter
 *
 */
public abstract class FriendChatAdapter extends AbstractChatAdapter {

    // 好友ID
    public String friendId;

    /**
     * Only friendId is kept here; the rest goes to AbstractChatAdapter.
     */
    public FriendChatAdapter(Context context, ListView listView, VoiceRecorderEngine engine, TextView rencentTxt, String friendId) {
        super(context, listView, engine, rencentTxt);
        this.friendId = friendId;
    }

    @Override
    public void onItemClick(ChatAdapterBean bean) {
        if(bean != null) {
            bean.sendState = 10004;
            // Only the state column is updated here; the stored content is left as it was.
            FriendMsgDbUtil.updateFriendMessageState(bean.uuid, 10004);
            this.sendMessage(bean.receiveId, bean);
        }
    }

    @Override
    public void onItemLongClick(ChatAdapterBean bean) {
        if(bean != null) {
            bean.sendState = 10003;
            FriendMsgDbUtil.updateFriendMessageState(bean.uuid, 10003);
        }
    }

    @Override
    public void onItemAction(ChatAdapterBean bean, String url) {
        if(bean != null) {
            // Duration and url are separated by CRLF, so recordTotalTime 5 with url u gives
            // "[amr]5\r\nu[/amr]".
            final String content = "[amr]" + bean.recordTotalTime + "\r\n" + url + "[/amr]";
            bean.sendState = 10004;
            bean.sendContent = content;
            // Unlike onItemClick, this writes the new content together with state 10004, so a
            // reload shows the uploaded voice message.
            FriendMsgDbUtil.updateFriendMessage(content, 10004, bean.uuid);
            this.sendMessage(bean.receiveId, bean);
        }
    }

    @Override
    public void onItemRetry(ChatAdapterBean bean) {
        if(bean != null) {
            bean.sendState = 10003;
            // Passes null content, unlike onItemAction, which writes new content alongside the
            // state.
            FriendMsgDbUtil.updateFriendMessage(null, 10003, bean.uuid);
        }
    }

    @Override
    public void onItemStatusAction(ChatAdapterBean bean, String url) {
        if(bean != null){
            final String content =  "[img]" + url + "[/img]";
            // emojiList is rebuilt from the new content so the shown message matches what is
            // sent.
            bean.message.emojiList = ChatTextParser.splitMessage(content, 0);
            bean.message.text = content;
            bean.sendContent = content;
            bean.sendState = 10004;
            // filePath is replaced by the uploaded url.
            bean.filePath = url;
            this.sendMessage(bean.receiveId, bean);
            // Here the database write follows sendMessage, the reverse of the order in
            // onItemAction.
            FriendMsgDbUtil.updateFriendMessage(content, bean.sendState, bean.uuid);
        }
    }

    @Override
    public void onItemAvatarClick(ChatAdapterBean bean) {
        if(bean == null) {
            return ;
        }

        final int viewType = bean.viewType;
        // For view types 6 or 7 while recordState is 2, the adapter's playingMessage is cleared
        // and the shared voiceRecorder is stopped.
        if((viewType == 6 || viewType == 7) &&
                bean.recordState == 2) {
            playingMessage = null;
            voiceRecorder.stop();
        }
        // Type 7 can go through both branches, stopping playback and cancelling any pending
        // upload.
        if(viewType == 7 || viewType == 3) {
            if(bean.fileUploadTask != null) {
                bean.fileUploadTask.cancel();
            }
        }
    }

    /**
     * Called by onItemClick, onItemAction and onItemStatusAction after the bean's state and
     * content have been set.
     */
    public abstract void sendMessage(String receiveId, ChatAdapterBean content);
}
