/*
 * Four consecutive MSG_ codes, 1 through 4, and sid 42222 marked by @Sid, held as int constants
 * under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42222Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;
    @Sid
    public static final int sid = 42222;
}
