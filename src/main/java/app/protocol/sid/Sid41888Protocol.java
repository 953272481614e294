/*
 * Holds sid 41888, marked by @Sid, and four MSG_ codes: two small ones (2, 3) and two above 100
 * (103, 108).
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid41888Protocol {
    public static final int MSG_103 = 103;
    public static final int MSG_108 = 108;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    @Sid
    public static final int sid = 41888;
}
