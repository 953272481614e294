/*
 * Two MSG_ codes, 1 and 2, plus sid 42003 flagged by @Sid, in an @TcpProtocol interface.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42003Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    @Sid
    public static final int sid = 42003;
}
