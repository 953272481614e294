package app.notify2;

import app.ui.common.StringUtils;

import com.netease.cc.message.sqlite.MsgListDbUtil;

import event.NotificationEntry;
import event.NotificationPayload;
import im.RefreshImMessageEvent;
import im.UnreadStateManager;
import im.message.MsgCenterListBean;
import im.message.MsgListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Refresh timer of the out-of-room chat entry: OutsideChatFragment makes one when the entry shows
 * and destroys it when the entry hides or the controller goes. While it lives, each refresh of the
 * message module's unread state is handed to the entry as a NotificationEntry: the unread count
 * and the newest unread friend chat (type 1, the sender's avatar, uid and text).
 */
public class NotifyDispatcher {

    public NotifyDispatcher() {
        EventBusRegisterUtil.register(this);
        UnreadStateManager.requestRefresh();
    }

    /**
     * The conversations are read off the main thread; the entry takes the event on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RefreshImMessageEvent event) {
        NotificationPayload payload = null;
        for (MsgListBean message : MsgListDbUtil.getMessageList(null, null)) {
            if (message.isFriendMessage() && message.unreadCount > 0) {
                payload = new NotificationPayload(1, MsgCenterListBean.fromMsgListBean(message).pUrl,
                        StringUtils.toInt(message.groupID), message.messageContent);
                break;
            }
        }
        EventBus.getDefault().post(new NotificationEntry(UnreadStateManager.getInstance().getUnReadCount(), payload));
    }

    public void destroy() {
        EventBusRegisterUtil.unregister(this);
    }
}
