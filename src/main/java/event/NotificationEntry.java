package event;

/**
 * Posted on the event bus when the count of unread chat notifications changes; a count of zero
 * or less clears the badge.
 */
public class NotificationEntry {

    private final int count;
    private final NotificationPayload payload;

    public NotificationEntry(int count, NotificationPayload payload) {
        this.count = count;
        this.payload = payload;
    }

    public int count() {
        return count;
    }

    public NotificationPayload payload() {
        return payload;
    }
}
