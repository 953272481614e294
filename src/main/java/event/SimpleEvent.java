package event;

import org.greenrobot.eventbus.EventBus;

/**
 * Sent by a room host that keeps its data for the float window; its controllers hear it as an
 * orientation refresh. Subscribers compare payload by reference with their own host.
 */
public class SimpleEvent {

    public final Object payload;

    public SimpleEvent(Object payload) {
        this.payload = payload;
    }

    public static void send(Object payload) {
        EventBus.getDefault().post(new SimpleEvent(payload));
    }
}
