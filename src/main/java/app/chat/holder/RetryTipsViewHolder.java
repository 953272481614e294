/*
 * A base row with a retry button and a reason tip. After the shared header and avatar, single-chat
 * holders get the bubble background with the flag true. The item's msgReason is shown under the
 * bubble when it is non-empty. Subclasses turn isSingleChat off and bind the retry state
 * themselves.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;

import app.ui.common.StringUtils;
import app.chat.ChatAdapterBean;

public class RetryTipsViewHolder extends BaseChatViewHolder {

    public ImageView retryButton;
    public TextView tipsText;

    public RetryTipsViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        retryButton = itemView.findViewById(R.id.btn_retry_group_chat);
        tipsText = itemView.findViewById(R.id.tips_tv);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        if (isSingleChat()) {
            // Passes true here, where TipsChatViewHolder passes false.
            SingleChatUtil.setBubbleBackground(contentLayout, true);
        }
        ChatAdapterBean item = this.adapter.getItem(position);
        if (item != null && StringUtils.isNotEmpty(item.msgReason)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(item.msgReason);
        } else {
            tipsText.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so an earlier message's reason does not
            // remain.
            tipsText.setText("");
        }
    }

    /**
     * Defaults to true. ShareRetryViewHolder, ShareRetryTicketViewHolder and TextRetryViewHolder
     * override it to return false.
     */
    public boolean isSingleChat() {
        return true;
    }
}
