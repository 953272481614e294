/*
 * Codes for SID 42365, on a type whose @TcpProtocol event name embeds that same number. The
 * explicit public static final modifiers match what interface fields get implicitly. Names are
 * ordered as strings, so CODE_10 to CODE_16 come before CODE_2. Values run from 1 to 16 and from
 * 32770 to 32776, with gaps in the low range.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID42365AudioHallDateLinkEvent")
public interface SolneNiaDateLinkCodes {
    public static final int CODE_1 = 1;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_32770 = 32770;
    public static final int CODE_32771 = 32771;
    public static final int CODE_32772 = 32772;
    public static final int CODE_32773 = 32773;
    public static final int CODE_32774 = 32774;
    public static final int CODE_32775 = 32775;
    public static final int CODE_32776 = 32776;
    public static final int CODE_4 = 4;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    @Sid
    public static final int SID = 42365;
}
