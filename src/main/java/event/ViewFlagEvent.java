package event;

import android.view.View;

/**
 * The gift shelf of the room host in payload was shown (flag true) or hidden; visible tells
 * whether recording was on.
 */
public class ViewFlagEvent {

    public final boolean flag;
    public final View view;
    public final boolean visible;
    public final Object payload;

    public ViewFlagEvent(boolean flag, View view, boolean visible, Object payload) {
        this.flag = flag;
        this.view = view;
        this.visible = visible;
        this.payload = payload;
    }
}
