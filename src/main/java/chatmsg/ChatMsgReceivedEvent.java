package chatmsg;

import com.netease.cc.database.account.FriendMsg;

/**
 * A friend message row that was just stored; an open chat with that friend appends it.
 */
public class ChatMsgReceivedEvent {

    private final FriendMsg friendMsg;

    public ChatMsgReceivedEvent(FriendMsg friendMsg) {
        this.friendMsg = friendMsg;
    }

    public FriendMsg getFriendMsg() {
        return friendMsg;
    }
}
