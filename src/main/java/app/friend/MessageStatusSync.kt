/*
 * Reacts to a SID11 event by reading the message ids it carries. It posts a ChatMessage with those
 * ids on the default EventBus, then updates the friend, message-list and stranger stores, passing
 * 10007 to each.
 */
package app.friend

import app.chat8.ChatMessage
import com.netease.cc.common.tcp.event.SID11Event
import com.netease.cc.message.sqlite.FriendMsgDbUtil
import com.netease.cc.message.sqlite.MsgListDbUtil
import com.netease.cc.message.sqlite.StrangerDbUtil
import com.netease.cc.utils.JsonModel
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object MessageStatusSync {
    @JvmStatic
    fun handleSid11Event(event: SID11Event) {
        // Only a zero result is handled; any other result, a missing data object or a missing ids
        // array changes nothing.
        if (event.result == 0) {
            val data = event.mData.mJsonData.optJSONObject("data")
            if (data != null) {
                val ids = data.optJSONArray("ids")
                if (ids != null) {
                    val list = JsonModel.parseArray(ids, String::class.java)
                    // The event goes out before the database updates, so it has already been
                    // posted if one of them throws.
                    EventBus.getDefault().post(ChatMessage(8, list, 10007))
                    FriendMsgDbUtil.updateMsgStatus(10007, list)
                    MsgListDbUtil.updateMessageStatusByMsgId(10007, list)
                    StrangerDbUtil.updateMessageStatusByMsgId(10007, list)
                }
            }
        }
    }
}
