/*
 * Shows an outgoing ticket or invite card with a retry button. It reuses RetryTipsViewHolder for
 * the header, avatar and reason tip, and turns off that class's single-chat bubble. It picks
 * ticket or invite binding as the received card does, and then sets the retry button from
 * sendState.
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

public class ShareRetryTicketViewHolder extends RetryTipsViewHolder {

    public ImageView coverImage;

    private TextView titleText;
    private TextView descText;
    private ImageView tagImage;

    public ShareRetryTicketViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        coverImage = itemView.findViewById(R.id.img_cover);
        titleText = itemView.findViewById(R.id.title_share);
        descText = itemView.findViewById(R.id.text_desc);
        tagImage = itemView.findViewById(R.id.img_cover_tag);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        // The button is hidden before the null check, so a position with no item leaves it hidden.
        retryButton.setVisibility(View.GONE);
        ChatAdapterBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Ticket binding needs showType 1 and a non-null shareTicketInfo; anything else binds as
        // an invite.
        if (item.showType == 1 && item.shareTicketInfo != null) {
            actionHelper.bindTicketItem(contentLayout, titleText, coverImage, descText, tagImage, position,
                    item.shareTicketInfo);
        } else {
            actionHelper.bindInviteItem(contentLayout, titleText, coverImage, descText, tagImage, position);
        }
        // Reached only for a non-null item, after the card content is bound and after the GONE set
        // above.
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
