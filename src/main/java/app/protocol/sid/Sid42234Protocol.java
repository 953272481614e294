/*
 * sid 42234 (@Sid) with MSG_ codes 1, 4, 5 and 6. The @TcpProtocol annotation names its event
 * SID42234Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID42234Event")
public interface Sid42234Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_4 = 4;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 42234;
}
