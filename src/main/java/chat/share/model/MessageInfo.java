/*
 * Mutable message record with public fields only; TYPE_NONE, TYPE_SHARE and TYPE_INVITE are the
 * type codes declared alongside it.
 */
package chat.share.model;

public class MessageInfo {
    public static final int TYPE_NONE   = 0;
    public static final int TYPE_SHARE  = 1;
    public static final int TYPE_INVITE = 2;

    public       int    type;
    public       int    titleResId;
    public       String text;
    public       long   startTime;
    public       long   endTime;
    public       int    sourceId;
}
