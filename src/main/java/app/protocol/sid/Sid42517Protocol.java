/*
 * One MSG_1 constant and sid 42517 marked by @Sid, under a plain @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42517Protocol {
    public static final int MSG_1 = 1;
    @Sid
    public static final int sid = 42517;
}
