/*
 * Adds a selection-change notification to the six UserListCallback events.
 */
package app.userlist;

public interface ExtendedUserListCallback extends UserListCallback {
	void onSelectionChanged(int selectedUserId);
}
