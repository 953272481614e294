/*
 * Adds a reason line to the base row. After the header and avatar, single-chat holders get the
 * bubble background with the flag false. The item's msgReason is shown in tips_tv when it is
 * non-empty and hidden otherwise.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.message.R;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.utils.SingleChatUtil;

import app.ui.common.StringUtils;
import app.chat.ChatAdapterBean;

public class TipsChatViewHolder extends BaseChatViewHolder {

    public TextView tipsText;

    public TipsChatViewHolder(View itemView, AbstractChatAdapter adapter) {
        super(itemView, adapter);
        tipsText = itemView.findViewById(R.id.tips_tv);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        if (isSingleChat()) {
            SingleChatUtil.setBubbleBackground(contentLayout, false);
        }
        ChatAdapterBean item = adapter.getItem(position);
        if (item != null && StringUtils.isNotEmpty(item.msgReason)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(item.msgReason);
        } else {
            tipsText.setVisibility(View.GONE);
            // The text is cleared too, so a reused view shows no earlier reason.
            tipsText.setText("");
        }
    }

    /**
     * Defaults to true; GifChatViewHolder and TextChatViewHolder, for example, return false.
     */
    public boolean isSingleChat() {
        return true;
    }
}
