/*
 * Holder for sid 40, marked by @Sid, and five MSG_ constants (1, 2, 5, 10, 51), all plain ints
 * under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_10 = 10;
    public static final int MSG_2 = 2;
    public static final int MSG_5 = 5;
    public static final int MSG_51 = 51;
    @Sid
    public static final int sid = 40;
}
