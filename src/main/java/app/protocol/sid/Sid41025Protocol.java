/*
 * Three MSG_ codes (8, 17, 26) and an @Sid-marked sid of 41025, annotated @TcpProtocol with the
 * event name SID41025Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID41025Event")
public interface Sid41025Protocol {
    public static final int MSG_17 = 17;
    public static final int MSG_26 = 26;
    public static final int MSG_8 = 8;
    @Sid
    public static final int sid = 41025;
}
