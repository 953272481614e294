package event;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * The gift effect window of the room host in payload was shown (flag true) or hidden.
 */
public class ViewEvent {

    public final boolean flag;
    public final View view;
    public final Object payload;

    public ViewEvent(boolean flag, View view, Object payload) {
        this.flag = flag;
        this.view = view;
        this.payload = payload;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
