package event;

/**
 * Posted when a room host resumes; controllers hear it as the room entered. Subscribers compare
 * payload by reference with their own host.
 */
public class UpdateEvent {

    public final Object payload;

    public UpdateEvent(Object payload) {
        this.payload = payload;
    }
}
