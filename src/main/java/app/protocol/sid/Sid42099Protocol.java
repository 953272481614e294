/*
 * Holds sid 42099, marked by @Sid, and MSG_ codes 2, 4, 5 and 6 as compile-time ints under
 * @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42099Protocol {
    public static final int MSG_2 = 2;
    public static final int MSG_4 = 4;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 42099;
}
