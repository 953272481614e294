/*
 * Shows an HTML text message in a ChatView. The text, or "" when message is null, is set together
 * with the item's receiveId. Link taps go to the adapter's listener, and the bubble background is
 * set on the ChatView with the flag false.
 */
package app.chat.holder;

import android.view.View;

import com.netease.cc.library.chat.ChatView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;

import app.chat.ChatAdapterBean;

public class TextChatViewHolder extends TipsChatViewHolder {

    private ChatView chatView;

    public TextChatViewHolder(View itemView, AbstractChatAdapter adapter) {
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
        chatView.setHtmlText(item.message == null ? "" : item.message.text, item.receiveId);
        chatView.setLinkClickListener(adapter.linkClickListener);
        SingleChatUtil.setBubbleBackground(chatView, false);
    }

    /**
     * Returning false skips TipsChatViewHolder's background on contentLayout; the background goes
     * on chatView instead.
     */
    @Override
    public boolean isSingleChat() {
        return false;
    }
}
