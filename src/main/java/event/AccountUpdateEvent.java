package event;

/**
 * Posted on the default bus after a stored account's profile has been updated, so that account
 * lists can be read again.
 */
public class AccountUpdateEvent {
    public final String uid;

    public AccountUpdateEvent(String uid) {
        this.uid = uid;
    }
}
