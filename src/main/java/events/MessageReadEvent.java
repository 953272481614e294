package events;

/**
 * The wallet messages changed: hasUnread is true when new messages were stored, false when they
 * were read or cleared.
 */
public class MessageReadEvent {

    public final boolean hasUnread;

    public MessageReadEvent(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
}
