/*
 * Thirteen MSG_ codes and sid 512 (@Sid) under @TcpProtocol with the event name SID512Event. Eight
 * codes are below 100 and five exceed 32767.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID512Event")
public interface Sid512Protocol {
    public static final int MSG_1 = 1;
    public static final int MSG_14 = 14;
    public static final int MSG_2 = 2;
    public static final int MSG_24 = 24;
    public static final int MSG_33 = 33;
    public static final int MSG_64 = 64;
    public static final int MSG_66 = 66;
    public static final int MSG_68 = 68;
    /**
     * These values exceed 32767, the largest Java short, so they round-trip only through int or
     * wider types.
     */
    public static final int MSG_32780 = 32780;
    public static final int MSG_32783 = 32783;
    public static final int MSG_32784 = 32784;
    public static final int MSG_49159 = 49159;
    public static final int MSG_49160 = 49160;
    @Sid
    public static final int sid = 512;
}
