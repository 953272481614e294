/*
 * Two MSG_ codes, 20 and 30, plus sid 42004 flagged by @Sid, in an @TcpProtocol interface.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42004Protocol {
    public static final int MSG_20 = 20;
    public static final int MSG_30 = 30;
    @Sid
    public static final int sid = 42004;
}
