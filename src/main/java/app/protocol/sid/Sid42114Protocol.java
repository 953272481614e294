/*
 * MSG_2 and MSG_3 with sid 42114 carrying @Sid, declared in a plain @TcpProtocol interface.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42114Protocol {
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 42114;
}
