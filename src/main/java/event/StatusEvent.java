package event;

/**
 * The room host in data turned to landscape (success true) or portrait.
 */
public class StatusEvent {

    public final boolean success;
    public final Object data;

    public StatusEvent(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }
}
