/*
 * A text message with a retry button. It works like TextChatViewHolder but is built on
 * RetryTipsViewHolder. It passes the item's uid, not receiveId, to the ChatView, uses the
 * background flag true and then binds the retry button from sendState.
 */
package app.chat.holder;

import android.view.View;

import com.netease.cc.library.chat.ChatView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;

import app.chat.ChatAdapterBean;

public class TextRetryViewHolder extends RetryTipsViewHolder {

    private ChatView chatView;

    public TextRetryViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        chatView = itemView.findViewById(R.id.text_chat);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // A null message is shown as an empty string.
        chatView.setHtmlText(item.message == null ? "" : item.message.text, item.uid);
        chatView.setLinkClickListener(adapter.linkClickListener);
        SingleChatUtil.setBubbleBackground(chatView, true);
        SingleChatUtil.bindSendStatus(adapter, retryButton, item.sendState, position);
    }

    @Override
    public boolean isSingleChat() {
        return false;
    }
}
