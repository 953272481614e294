/*
 * Shows a text message through ContentHolder. After the base bind, the item's text is split by
 * ChatTextParser.splitMessage and passed to setMessages.
 */
package app.chat.holder;

import android.view.View;

import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.holder.ContentHolder;
import com.netease.cc.library.chat.ChatTextParser;

import app.chat.ChatAdapterBean;

public class PlainTextChatViewHolder extends ContentHolder {

    public PlainTextChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, 4, adapter);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // item.message is read with no null check here, so the bound item must carry a message.
        setMessages(ChatTextParser.splitMessage(item.message.text, 0));
    }
}
