/*
 * Minimal holder: one MSG_3 constant and sid 40989 marked by @Sid, under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40989Protocol {
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 40989;
}
