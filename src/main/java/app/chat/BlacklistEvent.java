package app.chat;

import com.netease.cc.services.global.chat.FriendBean;

/**
 * Posted on EventBus when a user enters or leaves the blacklist: type 4 added, type 5 removed;
 * friend is the user concerned.
 */
public class BlacklistEvent {

    public int type;
    public FriendBean friend;
}
