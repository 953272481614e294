/*
 * MSG_1 and three consecutive codes 32769–32771, plus sid 548 marked by @Sid, under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid548Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_32769 = 32769;
    public static final int MSG_32770 = 32770;
    public static final int MSG_32771 = 32771;
    @Sid
    public static final int sid = 548;
}
