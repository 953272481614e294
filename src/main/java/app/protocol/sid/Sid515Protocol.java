/*
 * sid 515 (@Sid) with four MSG_ codes, three of them above 32767, under an @TcpProtocol naming the
 * event SID515Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID515Event")
public interface Sid515Protocol {
    public static final int MSG_32785 = 32785;
    public static final int MSG_49157 = 49157;
    public static final int MSG_7 = 7;
    public static final int MSG_32786 = 32786;
    @Sid
    public static final int sid = 515;
}
