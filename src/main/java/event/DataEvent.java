package event;

/**
 * Posted when a room host releases its controllers; the manager of that host tears down.
 * Subscribers compare payload by reference with their own host.
 */
public class DataEvent {

    public final Object payload;

    public DataEvent(Object payload) {
        this.payload = payload;
    }
}
