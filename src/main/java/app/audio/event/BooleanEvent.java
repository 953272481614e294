/*
 * Posts a single boolean on the default EventBus. The value is fixed at construction and read only
 * through getValue.
 */
package app.audio.event;

import org.greenrobot.eventbus.EventBus;

public class BooleanEvent {

    private boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
    public static void post(boolean value) {
        EventBus.getDefault().post(new BooleanEvent(value));
    }

    public boolean getValue() {
        return value;
    }
}
