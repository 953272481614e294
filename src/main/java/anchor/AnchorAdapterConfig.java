package anchor;

/**
 * Handles the follow button of an anchor row in the search and sub-channel lists.
 */
public interface AnchorAdapterConfig {

    void onFollowClick(int uid);
}
