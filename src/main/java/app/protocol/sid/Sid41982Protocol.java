/*
 * Holder for sid 41982 (marked @Sid) with three MSG_ codes, 2, 3 and 5, under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid41982Protocol {
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_5 = 5;
    @Sid
    public static final int sid = 41982;
}
