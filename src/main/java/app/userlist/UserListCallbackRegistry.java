/*
 * Adds and removes UserListCallback listeners; both methods accept null per their annotations.
 */
package app.userlist;

import androidx.annotation.Nullable;

public interface UserListCallbackRegistry {
	void addCallback(@Nullable UserListCallback callback);

	void removeCallback(@Nullable UserListCallback callback);
}
