package app.channel;

import android.text.Spanned;

/**
 * Posted on the EventBus to show a status line in the room's chat: the room fragment copies
 * status into the message type and message into its system text.
 */
public class ChannelStatusEvent {

    public final int status;

    public final Spanned message;

    public ChannelStatusEvent(int status, Spanned message) {
        this.status = status;
        this.message = message;
    }
}
