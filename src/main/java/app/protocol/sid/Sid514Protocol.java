/*
 * Sixteen MSG_ constants and an @Sid-marked sid of 514 under @TcpProtocol. Six lie in 49153–49160
 * and ten are below 30.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid514Protocol {
    public static final int MSG_15 = 15;
    public static final int MSG_22 = 22;
    public static final int MSG_24 = 24;
    public static final int MSG_27 = 27;
    public static final int MSG_28 = 28;
    public static final int MSG_29 = 29;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;
    /**
     * 49154 and 49155 have no constant here, though Sid513Protocol defines both. Each interface's
     * codes are separate names under its own sid.
     */
    public static final int MSG_49153 = 49153;
    public static final int MSG_49156 = 49156;
    public static final int MSG_49157 = 49157;
    public static final int MSG_49158 = 49158;
    public static final int MSG_49159 = 49159;
    public static final int MSG_49160 = 49160;
    public static final int MSG_7 = 7;
    public static final int MSG_9 = 9;
    @Sid
    public static final int sid = 514;
}
