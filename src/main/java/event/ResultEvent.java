package event;

/**
 * Posted once every controller of a room host has its view; controllers then register. Subscribers
 * compare payload by reference with their own host.
 */
public class ResultEvent {

    public final Object payload;

    public ResultEvent(Object payload) {
        this.payload = payload;
    }
}
