/*
 * MSG_ codes 1, 2 and 3 with an @Sid-marked sid of 42240, under an @TcpProtocol giving the event
 * name SID42240Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID42240Event")
public interface Sid42240Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 42240;
}
