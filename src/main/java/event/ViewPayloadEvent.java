package event;

import android.view.View;

/**
 * The message view of the room host in payload was created.
 */
public class ViewPayloadEvent {

    public final View view;
    public final Object payload;

    public ViewPayloadEvent(View view, Object payload) {
        this.view = view;
        this.payload = payload;
    }
}
