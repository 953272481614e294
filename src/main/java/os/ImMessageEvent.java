package os;

/**
 * Asks the room's IM entry to act on a chat target: TYPE_OPEN opens the skill picker for
 * targetId, with data as the declared type.
 */
public class ImMessageEvent {

    public static final int TYPE_OPEN = 1;

    public final int eventType;

    public final String targetId;

    public final String data;

    public ImMessageEvent(int eventType, String targetId, String data) {
        this.eventType = eventType;
        this.targetId = targetId;
        this.data = data;
    }
}
