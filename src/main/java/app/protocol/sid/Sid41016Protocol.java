/*
 * Fifteen MSG_ codes between 3 and 45 and sid 41016 marked by @Sid, grouped under @TcpProtocol
 * with the event name SID41016Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID41016Event")
public interface Sid41016Protocol {
    public static final int MSG_22 = 22;
    public static final int MSG_23 = 23;
    public static final int MSG_24 = 24;
    public static final int MSG_25 = 25;
    public static final int MSG_3 = 3;
    public static final int MSG_33 = 33;
    public static final int MSG_34 = 34;
    public static final int MSG_4 = 4;
    public static final int MSG_40 = 40;
    public static final int MSG_41 = 41;
    public static final int MSG_43 = 43;
    public static final int MSG_44 = 44;
    public static final int MSG_45 = 45;
    public static final int MSG_5 = 5;
    public static final int MSG_9 = 9;
    /**
     * AudioSendGiftHelper passes the literal 41016 to checkSecurityVerified rather than reading
     * this field. Editing sid here leaves that call unchanged.
     */
    @Sid
    public static final int sid = 41016;
}
