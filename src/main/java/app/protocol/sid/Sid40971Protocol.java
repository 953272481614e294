/*
 * Constant holder under @TcpProtocol: MSG_15, MSG_17, MSG_18 and MSG_19, and sid 40971 flagged
 * with @Sid.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40971Protocol {
    public static final int MSG_15 = 15;
    public static final int MSG_17 = 17;
    public static final int MSG_18 = 18;
    public static final int MSG_19 = 19;
    @Sid
    public static final int sid = 40971;
}
