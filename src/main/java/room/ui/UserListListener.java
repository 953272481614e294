/*
 * Receives clicks on a user list item and requests for more list entries.
 */
package room.ui;

import com.netease.cc.roomdata.userlist.UserListItemModel;

public interface UserListListener {
    void onUserClick(UserListItemModel userListItemModel);

    void onLoadMore();
}
