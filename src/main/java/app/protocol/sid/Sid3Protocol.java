/*
 * Nineteen MSG_ codes and sid 3 under a plain @TcpProtocol, all compile-time int constants that no
 * code here reads or checks.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid3Protocol {
    public static final int MSG_16 = 16;
    public static final int MSG_18 = 18;
    public static final int MSG_26 = 26;
    public static final int MSG_27 = 27;
    public static final int MSG_28 = 28;
    public static final int MSG_40 = 40;
    public static final int MSG_41 = 41;
    public static final int MSG_42 = 42;
    public static final int MSG_43 = 43;
    public static final int MSG_45 = 45;
    public static final int MSG_46 = 46;
    public static final int MSG_47 = 47;
    public static final int MSG_5 = 5;
    public static final int MSG_50 = 50;
    public static final int MSG_51 = 51;
    public static final int MSG_52 = 52;
    public static final int MSG_55 = 55;
    public static final int MSG_56 = 56;
    public static final int MSG_9 = 9;
    @Sid
    public static final int sid = 3;
}
