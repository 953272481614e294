/*
 * Holds sid 40993 (@Sid) and four MSG_ codes. Three are consecutive (1113, 1114, 1115), and the
 * fourth is 3, declared last.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40993Protocol {
    public static final int MSG_1113 = 1113;
    public static final int MSG_1114 = 1114;
    public static final int MSG_1115 = 1115;
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 40993;
}
