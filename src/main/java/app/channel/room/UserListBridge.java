package app.channel.room;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

/**
 * What the viewer list screens need from the room's user list: the loaded users, the paging, and
 * whether listing (setMuted true starts it) is on. UserListManager is the room's implementation.
 */
public abstract class UserListBridge {

    public abstract void setMuted(boolean muted);

    public abstract boolean isUserBlocked(String uid);

    public abstract void setUserCount(int pageCount);

    public abstract boolean isEnabled();

    public abstract List<UserListItemModel> getUserList();
}
