package event;

/**
 * Posted by the room controller manager when the room host stops; its managers pass it on as room
 * enter. Subscribers compare payload by reference with their own host.
 */
public class ActionEvent {

    public final Object payload;

    public ActionEvent(Object payload) {
        this.payload = payload;
    }
}
