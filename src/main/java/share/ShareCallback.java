package share;

import java.util.List;

/**
 * Result of sending one share message to friends and strangers (FriendTcp.shareToUsers).
 * onFail gets the targets the message did not reach, as built by FriendTcp.buildShareResult.
 */
public interface ShareCallback {

    void onSuccess();

    void onFail(List failedTargets);
}
