/*
 * Stateless helpers for chat bubbles and the send-status icon of single chat items. bindSendStatus
 * stores the adapter position in the icon's tag, which getChatItem later uses to find the item
 * again. Only state 10005 gets a click that opens a resend tip, and choosing it hands the item to
 * the adapter's onItemClick. showResendTip is the variant where the caller supplies the resend
 * action.
 */
package com.netease.cc.message.chat.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChatAdapterBean
import app.ui.common.DebouncedOnClickListener
import ui.intToPx
import app.util6.ResHelper
import com.netease.cc.cui.tip.CBaseTip
import com.netease.cc.cui.tip.CCustomTip
import com.netease.cc.message.R
import com.netease.cc.message.chat.adapter.AbstractChatAdapter
import kotlin.jvm.JvmStatic

object SingleChatUtil {

    @JvmStatic
    fun setBubbleBackground(view: View?, isRight: Boolean) {
        // True selects the right-hand bubble shape, false the left-hand one.
        view?.setBackgroundResource(if (isRight) R.drawable.shape_single_chat_right else R.drawable.shape_single_chat_left)
    }

    /**
     * Besides returning the item, it switches the icon to the sending state unless the item
     * already has state 10006. A missing item also counts as not 10006: for a 10005 item the icon
     * changes from failed to sending before the item is returned.
     */
    @JvmStatic
    fun getChatItem(chatAdapter: AbstractChatAdapter, sendStatusIcon: ImageView?): ChatAdapterBean? {
        // The tag must be an Int or null. A null tag becomes position -1 for the adapter lookup.
        val position = sendStatusIcon?.tag as Int?
        val item = chatAdapter.getItem(position ?: -1)
        // 未发送成功(10006)时显示发送中图标(10004)
        if (item?.sendState != 10006) {
            updateSendStatusIcon(sendStatusIcon, 10004)
        }
        return item
    }

    @JvmStatic
    fun updateSendStatusIcon(sendStatusIcon: ImageView?, sendStatus: Int) {
        if (sendStatusIcon != null) {
            // 发送状态: 10001/10002/10004 发送中, 10003/10005 失败, 10006 成功, 10007 已读
            val iconId = when (sendStatus) {
                10001, 10002, 10004 -> R.drawable.icon_send_sending
                10003, 10005 -> R.drawable.icon_send_failed
                10006 -> R.drawable.icon_send_success
                10007 -> R.drawable.icon_send_read
                else -> 0
            }
            // Any state outside the table maps to 0 and hides the icon; 10008, for example, is
            // hidden.
            if (iconId > 0) {
                sendStatusIcon.setBackgroundResource(iconId)
                sendStatusIcon.visibility = View.VISIBLE
            } else {
                sendStatusIcon.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun bindSendStatus(chatAdapter: AbstractChatAdapter, sendStatusIcon: ImageView?, sendStatus: Int, position: Int) {
        sendStatusIcon?.apply {
            // The old listener is cleared on every bind, so only a view bound with state 10005
            // ends up clickable.
            setOnClickListener(null)
            tag = position
        }

        updateSendStatusIcon(sendStatusIcon, sendStatus)

        // State 10003 also shows the failed icon, but only 10005 offers a retry.
        if (sendStatus == 10005) {
            sendStatusIcon?.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(v: View) {
                    showResendTipRetry(chatAdapter, sendStatusIcon)
                }
            })
        }
    }

    @JvmStatic
    fun showResendTip(chatAdapter: AbstractChatAdapter, v: ImageView?, resendListener: ResendListener) {
        CCustomTip.CustomTipBuilder()
            .lifecycle(chatAdapter.getLifecycleOwner())
            .anchorView(v)
            .xOffset(0)
            .yOffset((-6).intToPx())
            .setLayoutId(R.layout.tips_single_chat_action)
            .setCallback { tip, groupView -> groupView.findViewById<TextView>(R.id.tips_single_chat)?.text = ResHelper.getString4(R.string.txt_resend) }
            .onContentViewClickListener(object : CBaseTip.TipClickListener {
                override fun onClick(tip: CBaseTip<*>, view: View) {
                    resendListener.onResend()
                    tip.dismiss()
                }
            })
            .build()
            .show()
    }

    interface ResendListener {
        fun onResend()
    }

    @JvmStatic
    fun showResendTipRetry(chatAdapter: AbstractChatAdapter, v: ImageView?) {
        CCustomTip.CustomTipBuilder()
            .lifecycle(chatAdapter.getLifecycleOwner())
            .anchorView(v)
            .xOffset(0)
            .setLayoutId(R.layout.tips_single_chat_action)
            .setCallback { tip, groupView -> groupView.findViewById<TextView>(R.id.tips_single_chat)?.text = ResHelper.getString4(R.string.txt_resend) }
            .onContentViewClickListener(object : CBaseTip.TipClickListener {
                override fun onClick(tip: CBaseTip<*>, view: View) {
                    val chatAdapterBean = getChatItem(chatAdapter, v)
                    // The state is checked again at tap time, so an item that became 10006 while
                    // the tip was open is not sent again.
                    if (chatAdapterBean != null && chatAdapterBean.sendState != 10006) {
                        chatAdapter.onItemClick(chatAdapterBean)
                    }
                    tip.dismiss()
                }
            })
            .build()
            .show()
    }
}
