/*
 * Seventeen MSG_ codes and sid 517 marked by @Sid under a plain @TcpProtocol. They are declared in
 * string order, not numeric order.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid517Protocol {
    public static final int MSG_11 = 11;
    public static final int MSG_13 = 13;
    public static final int MSG_16 = 16;
    public static final int MSG_17 = 17;
    public static final int MSG_18 = 18;
    public static final int MSG_19 = 19;
    public static final int MSG_20 = 20;
    public static final int MSG_21 = 21;
    public static final int MSG_22 = 22;
    public static final int MSG_23 = 23;
    /**
     * Interface fields are public static final without the modifiers, so the explicit ones change
     * nothing. The values are inlined at compile time.
     */
    public static final int MSG_32821 = 32821;
    public static final int MSG_49154 = 49154;
    public static final int MSG_49156 = 49156;
    public static final int MSG_49157 = 49157;
    public static final int MSG_5 = 5;
    public static final int MSG_87 = 87;
    public static final int MSG_9 = 9;
    @Sid
    public static final int sid = 517;
}
