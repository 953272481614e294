package vip

import android.app.Activity
import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import com.netease.cc.library.chat.FriendUtil
import com.netease.cc.message.sqlite.StrangerDbUtil_Impl
import org.greenrobot.eventbus.EventBus
import os.ChatMessage

/**
 * Opens the in-room chat with a VIP room guest, as the guest card does: friends and blacklisted
 * users through the room's chat event, anyone else through the order dialog.
 */
object AudioGuestChatHelper {

    @JvmStatic
    fun openChat(activity: Activity?, uid: Int, nickname: String?, purl: String?, ptype: Int) {
        if (uid <= 0) {
            return
        }
        val uidText = uid.toString()
        if (FriendUtil.getFriendByUid(uidText) == null && FriendUtil.getBlackByUid(uidText) == null) {
            ServiceRegistry.getService(IxtaRiaService2::class.java)
                ?.showOrderDialog(activity, uidText, nickname, purl, ptype, "", false)
        } else {
            EventBus.getDefault().post(ChatMessage(ChatMessage.TYPE_IMAGE, uidText))
        }
    }

    /**
     * The guest's messages count as read.
     */
    @JvmStatic
    fun markRead(uid: Int) {
        if (uid > 0) {
            StrangerDbUtil_Impl.updateStrangerUnreadCountByUid(uid.toString(), 0)
        }
    }
}
