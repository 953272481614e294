/*
 * Implements every ExtendedUserListCallback method, including those inherited from
 * UserListCallback, with an empty body. It can be passed wherever such a callback is required, and
 * subclasses can override only the events they handle.
 */
package app.userlist;

import androidx.annotation.NonNull;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

public class EmptyUserListCallback implements ExtendedUserListCallback {
    @Override
    public void onUsersLoaded(@NonNull List<UserListItemModel> users) {
    }

    @Override
    public void onUserNamesChanged(@NonNull List<String> userNames, boolean hasMore) {
    }

    @Override
    public void onUsersAppended(List<UserListItemModel> appendedUsers, int startIndex) {
    }

    @Override
    public void onUsersRemoved(@NonNull List<UserListItemModel> removedUsers) {
    }

    @Override
    public void onSelectionChanged(int selectedUserId) {
    }

    @Override
    public void onPositionChanged(int newPosition) {
    }

    @Override
    public void onCountChanged(int newCount) {
    }
}
