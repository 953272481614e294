/*
 * A single MSG_1 code and sid 41159 (@Sid), under an @TcpProtocol naming the event SID41159Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID41159Event")
public interface Sid41159Protocol {
    public static final int MSG_1 = 1;
    @Sid
    public static final int sid = 41159;
}
