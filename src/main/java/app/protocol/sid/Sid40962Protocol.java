/*
 * Int constants for sid 40962, which @Sid marks, plus ten MSG_ codes between 1 and 29, listed in
 * string order rather than numeric order.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID40962Event")
public interface Sid40962Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_10 = 10;
    public static final int MSG_2 = 2;
    public static final int MSG_20 = 20;
    public static final int MSG_21 = 21;
    public static final int MSG_23 = 23;
    public static final int MSG_28 = 28;
    public static final int MSG_29 = 29;
    public static final int MSG_3 = 3;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 40962;
}
