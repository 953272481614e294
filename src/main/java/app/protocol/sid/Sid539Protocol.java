/*
 * Holds sid 539 (@Sid) and seven MSG_ codes from 1 to 9, with 4 and 5 missing, declared in
 * ascending order under a plain @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid539Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_6 = 6;
    public static final int MSG_7 = 7;
    public static final int MSG_8 = 8;
    public static final int MSG_9 = 9;
    @Sid
    public static final int sid = 539;
}
