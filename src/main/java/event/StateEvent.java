package event;

/**
 * Posted when a room host pauses; controllers hear it as the room closing. Subscribers compare
 * payload by reference with their own host.
 */
public class StateEvent {

    public final Object payload;

    public StateEvent(Object payload) {
        this.payload = payload;
    }
}
