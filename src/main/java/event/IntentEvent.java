package event;

import android.content.Intent;

/**
 * An activity result that reached the room host in payload.
 */
public class IntentEvent {

    public final Object payload;
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public IntentEvent(Object payload, int requestCode, int resultCode, Intent data) {
        this.payload = payload;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
