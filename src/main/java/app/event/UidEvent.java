package app.event;

/**
 * Names one user by uid; a room chat dialog with that user closes when it receives one.
 */
public class UidEvent {

    public final String uid;

    public UidEvent(String uid) {
        this.uid = uid;
    }
}
