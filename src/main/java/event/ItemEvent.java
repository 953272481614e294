package event;

/**
 * Posted when a room host starts again; its controllers hear it as room leave of the previous
 * state. Subscribers compare payload by reference with their own host.
 */
public class ItemEvent {

    public final Object payload;

    public ItemEvent(Object payload) {
        this.payload = payload;
    }
}
