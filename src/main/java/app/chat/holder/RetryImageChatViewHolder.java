/*
 * Shows a message through ContentHolder, as the plain text holder does, and adds a retry button.
 * SingleChatUtil.bindSendStatus sets the button from the item's sendState, using the adapter and
 * the position.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.holder.ContentHolder;
import com.netease.cc.message.chat.utils.SingleChatUtil;
import com.netease.cc.library.chat.ChatTextParser;

import app.chat.ChatAdapterBean;

public class RetryImageChatViewHolder extends ContentHolder {

    private ImageView retryButton;

    public RetryImageChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, 5, adapter);
        retryButton = itemView.findViewById(R.id.btn_retry_group_chat);
    }



    @Override
    public void bind(int position) {
        super.bind(position);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // As in the plain text holder, item.message must be non-null.
        setMessages(ChatTextParser.splitMessage(item.message.text, 0));

        // Runs after the content is set and only for a non-null item; a missing item leaves the
        // button as it was.
        SingleChatUtil.bindSendStatus(adapter, retryButton, item.sendState, position);
    }
}
