package event;

/**
 * Posted when the first mic top of a room host arrives; controllers hear it as room pause.
 * Subscribers compare payload by reference with their own host.
 */
public class TaskEvent {

    public final Object payload;

    public TaskEvent(Object payload) {
        this.payload = payload;
    }
}
