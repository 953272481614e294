/*
 * One MSG_1 constant and sid 42284 marked by @Sid, in a bare @TcpProtocol interface.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42284Protocol {
    public static final int MSG_1 = 1;
    @Sid
    public static final int sid = 42284;
}
