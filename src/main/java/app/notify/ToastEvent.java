/*
 * Wraps a toast text in an event and posts it on the default EventBus.
 */
package app.notify;

import org.greenrobot.eventbus.EventBus;

public class ToastEvent {
    public String text;

    private ToastEvent(String text) {
        this.text = text;
    }

    public static void post(String text) {
        EventBus.getDefault().post(new ToastEvent(text));
    }
}
