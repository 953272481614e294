/*
 * Compile-time int constants under @TcpProtocol, with sid 11 marked by @Sid. Each MSG_ name spells
 * its own value, and no logic here reads them.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * This interface sets createEvent to false and still gives the event name SID11Event.
 */
@TcpProtocol(createEvent = false, eventName = "SID11Event")
public interface Sid11Protocol {
    /**
     * The constants are declared in string order (1, 10, 11 … then 2), so their position means
     * nothing. Keep a new code's name equal to its value.
     */
    public static final int MSG_1 = 1;
    public static final int MSG_10 = 10;
    public static final int MSG_11 = 11;
    public static final int MSG_12 = 12;
    public static final int MSG_13 = 13;
    public static final int MSG_14 = 14;
    public static final int MSG_2 = 2;
    public static final int MSG_21 = 21;
    public static final int MSG_22 = 22;
    public static final int MSG_24 = 24;
    public static final int MSG_25 = 25;
    public static final int MSG_26 = 26;
    public static final int MSG_3 = 3;
    public static final int MSG_39 = 39;
    public static final int MSG_4 = 4;
    public static final int MSG_42 = 42;
    public static final int MSG_44 = 44;
    public static final int MSG_49 = 49;
    public static final int MSG_5 = 5;
    public static final int MSG_51 = 51;
    public static final int MSG_54 = 54;
    public static final int MSG_59 = 59;
    public static final int MSG_6 = 6;
    public static final int MSG_7 = 7;
    public static final int MSG_72 = 72;
    public static final int MSG_74 = 74;
    public static final int MSG_78 = 78;
    public static final int MSG_8 = 8;
    public static final int MSG_105 = 105;
    @Sid
    public static final int sid = 11;
}
