/*
 * Declares six notifications for changes to a user list: full load, name changes with a more-data
 * flag, appends at a start index, removals, position and count changes.
 */
package app.userlist;

import androidx.annotation.NonNull;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

public interface UserListCallback {

    void onUsersLoaded(@NonNull List<UserListItemModel> users);

    void onUserNamesChanged(@NonNull List<String> userNames, boolean hasMore);

    void onUsersAppended(List<UserListItemModel> appendedUsers, int startIndex);

    void onUsersRemoved(@NonNull List<UserListItemModel> removedUsers);

    void onPositionChanged(int newPosition);

    void onCountChanged(int newCount);
}
