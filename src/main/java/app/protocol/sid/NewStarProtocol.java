/*
 * Constant holder annotated @TcpProtocol with event name SID41868NewStarEvent: one code, MSG_101,
 * and an @Sid-marked sid of 41868.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID41868NewStarEvent")
public interface NewStarProtocol {
    public static final int MSG_101 = 101;
    @Sid
    public static final int sid = 41868;
}
