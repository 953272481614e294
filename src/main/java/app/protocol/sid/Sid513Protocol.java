/*
 * Holds sid 513 (@Sid) and eight MSG_ codes under a plain @TcpProtocol. Four are above 49000 and
 * four are small.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid513Protocol {
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_49153 = 49153;
    public static final int MSG_49154 = 49154;
    public static final int MSG_49155 = 49155;
    public static final int MSG_49164 = 49164;
    @Sid
    public static final int sid = 513;
    public static final int MSG_49 = 49;
    public static final int MSG_50 = 50;
}
