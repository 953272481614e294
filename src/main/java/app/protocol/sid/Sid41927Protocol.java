/*
 * Seventeen MSG_ constants and sid 41927 (@Sid) under a plain @TcpProtocol. The values fall in
 * clusters 4–29, 1001–1004 and 10004–10005.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid41927Protocol {
    public static final int MSG_1001 = 1001;
    public static final int MSG_1002 = 1002;
    public static final int MSG_1003 = 1003;
    public static final int MSG_1004 = 1004;
    /**
     * MSG_10004 and MSG_1004 differ by one digit. Names mirror values exactly, so check both when
     * adding or searching for a code.
     */
    public static final int MSG_10004 = 10004;
    public static final int MSG_10005 = 10005;
    public static final int MSG_11 = 11;
    public static final int MSG_12 = 12;
    public static final int MSG_14 = 14;
    public static final int MSG_21 = 21;
    public static final int MSG_22 = 22;
    public static final int MSG_25 = 25;
    public static final int MSG_27 = 27;
    public static final int MSG_29 = 29;
    public static final int MSG_4 = 4;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 41927;
}
