/*
 * Constant holder annotated @TcpProtocol with no attributes: four MSG_ codes (1, 5, 6, 14) and an
 * @Sid-marked sid of 40961.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40961Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_14 = 14;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 40961;
}
