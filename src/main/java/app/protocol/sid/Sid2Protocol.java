/*
 * Constant holder for sid 2, marked by @Sid, with MSG_1 and MSG_3 under a bare @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid2Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 2;
}
