package event;

/**
 * A tip waiting to be shown next to the chat entry when the next notification comes from
 * targetId.
 */
public class ToastUtil {

    private final Integer targetId;
    private final String message;

    public ToastUtil(Integer targetId, String message) {
        this.targetId = targetId;
        this.message = message;
    }

    public Integer targetId() {
        return targetId;
    }

    public String message() {
        return message;
    }
}
