package share;

/**
 * Posted when a share goes to a friend, before that friend's chat is opened: an open
 * SingleChatActivity with the same uid closes, so the chat opens anew.
 */
public class ShareSuccessEvent {

    public final String uid;

    private ShareSuccessEvent(String uid) {
        this.uid = uid;
    }

    public static ShareSuccessEvent of(String uid) {
        return new ShareSuccessEvent(uid);
    }
}
