/*
 * Carries a type, message text and flag over the default EventBus. setFlag returns the same
 * instance, so it can be chained before post().
 */
package app.event6;

import org.greenrobot.eventbus.EventBus;

public class EventMessage {

    public String type;

    public String message;

    public boolean flag;

    public EventMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public EventMessage setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
