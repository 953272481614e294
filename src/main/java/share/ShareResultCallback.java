package share;

/**
 * Callback of ChatShareUtils.sendShareToFriends: onSharing before the message goes out,
 * onNoTarget when no friend is among the targets, then the ShareCallback result.
 */
public interface ShareResultCallback extends ShareCallback {

    void onSharing();

    void onNoTarget();
}
