/*
 * Shows an outgoing shared card with a retry button, built on RetryTipsViewHolder with its
 * single-chat bubble turned off. A ShareCardBinder from initHelper fills the card through
 * bindShareItem. SingleChatUtil then sets the retry button from the item's sendState.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;
import com.netease.cc.message.share.ShareCardBinder;

import app.chat.ChatAdapterBean;

public class ShareRetryViewHolder extends RetryTipsViewHolder {

    public ImageView coverImage;
    public TextView titleText;
    public TextView sourceText;

    public ShareRetryViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        coverImage = itemView.findViewById(R.id.img_cover);
        titleText = itemView.findViewById(R.id.text_content);
        sourceText = itemView.findViewById(R.id.text_source_comefrom);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        // The button is hidden before the item lookup, so a null item leaves it hidden.
        retryButton.setVisibility(View.GONE);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The card content is bound before the send status.
        actionHelper.bindShareItem(contentLayout, titleText, coverImage, sourceText, position, item.shareTicketInfo);
        SingleChatUtil.bindSendStatus(adapter, retryButton, item.sendState, position);
    }

    @Override
    public boolean isSingleChat() {
        return false;
    }

    @Override
    public void initHelper() {
        super.initHelper();
        actionHelper = new ShareCardBinder(adapter);
    }
}
