package app.notify2;

/**
 * Refresh timer of the out-of-room chat entry: OutsideChatFragment makes one when the entry shows
 * and destroys it when the entry hides or the controller goes. The entry's badge is refreshed by
 * the NotificationEntry events themselves, so the timer holds no work of its own.
 */
public class NotifyDispatcher {

    public void destroy() {
    }
}
