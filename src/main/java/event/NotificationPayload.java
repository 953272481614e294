package event;

/**
 * What a chat notification is about: its type (1 and 2 are chat messages that badge the
 * out-of-room chat entry), the key of the red number it badges, the sender's uid and the text.
 */
public class NotificationPayload {

    private final int type;
    private final String key;
    private final Integer fromUid;
    private final String content;

    public NotificationPayload(int type, String key, Integer fromUid, String content) {
        this.type = type;
        this.key = key;
        this.fromUid = fromUid;
        this.content = content;
    }

    public int type() {
        return type;
    }

    public String key() {
        return key;
    }

    public Integer fromUid() {
        return fromUid;
    }

    public String content() {
        return content;
    }
}
