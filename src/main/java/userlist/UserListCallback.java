/*
 * Listener for user-list changes: inserts with a count, changes, removals, name updates and count
 * changes, plus getUsers, so the implementer exposes its current list.
 */
package userlist;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

public interface UserListCallback {

    void onUsersInserted(List<UserListItemModel> list, int count);
    void onUsersChanged(List<UserListItemModel> list);
    void onNamesUpdated(List<String> list);
    void onUsersRemoved(List<UserListItemModel> list);
    void onCountChanged(int count);

    List<UserListItemModel> getUsers();
}
