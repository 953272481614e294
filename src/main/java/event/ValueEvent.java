package event;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the room host in payload that the audio-hall info has arrived. Subscribers compare payload
 * by reference with their own host.
 */
public class ValueEvent {

    public final Object payload;

    public ValueEvent(Object payload) {
        this.payload = payload;
    }

    public static void post(Object payload) {
        EventBus.getDefault().post(new ValueEvent(payload));
    }
}
