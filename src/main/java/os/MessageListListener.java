/*
 * Callback handed the loaded message-centre list in one call.
 */
package os;

import im.message.MsgCenterListBean;

import java.util.List;

public interface MessageListListener {
    void onMessagesLoaded(List<MsgCenterListBean> messageList);
}
