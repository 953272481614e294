/*
 * Shows a single tip line in a chat row, choosing the text by the message type fixed at
 * construction: a fixed not-supported string, the item's send content, or its message text.
 */
package app.chat6

import android.view.View
import android.widget.TextView
import app.chat.ChatAdapterBean
import com.netease.cc.message.R
import com.netease.cc.message.chat.adapter.AbstractChatAdapter
import app.ui.common.StringUtils
import app.chat.holder.BaseChatViewHolder
import app.util6.ResHelper

class ChatTipViewHolder(
    convertView: View,
    adapter: AbstractChatAdapter?,
    messageType: Int
) : BaseChatViewHolder(convertView, adapter) {

    private val mTips: TextView

    val messageType: Int

    override fun bind(position: Int) {
        var tipMsg = ""
        // Types other than 1, 14 and 18 leave the tip empty, and a null item or field also yields
        // empty text.
        when (messageType) {
            1 -> tipMsg =
                ResHelper.getString4(R.string.tip_single_chat_not_support)
            14 -> {
                val tipItem: ChatAdapterBean? = adapter.getItem(position)
                val tip: String = tipItem?.sendContent ?: ""
                tipMsg = tip
            }
            18 -> {
                val item: ChatAdapterBean? = adapter.getItem(position)
                val tip: String? = item?.message?.text
                tipMsg = if (StringUtils.isNotEmpty(tip)) tip ?: "" else ""
            }
        }
        mTips.text = tipMsg
    }

    init {
        // Throws if the row layout has no tips_tv TextView.
        mTips = convertView.findViewById<View>(R.id.tips_tv) as TextView
        this.messageType = messageType
    }
}
