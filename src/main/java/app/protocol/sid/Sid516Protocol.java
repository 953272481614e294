/*
 * MSG_7 and MSG_18 plus sid 516 marked by @Sid, as int constants under @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid516Protocol {
    public static final int MSG_18 = 18;
    public static final int MSG_7 = 7;
    @Sid
    public static final int sid = 516;
}
