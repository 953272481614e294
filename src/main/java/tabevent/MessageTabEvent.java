package tabevent;

/**
 * Posted when a chat shown inside the message tab is closed with its back button; type says which
 * chat page closes.
 */
public class MessageTabEvent {

    public static final int CLOSE_FRIEND_CHAT = 1;
    public static final int CLOSE_STRANGER_CHAT = 2;

    public final int type;

    public MessageTabEvent(int type) {
        this.type = type;
    }
}
