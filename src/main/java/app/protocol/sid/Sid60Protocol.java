/*
 * The largest constant holder in the package: sid 60, marked by @Sid, and sixty-two MSG_ codes
 * under a plain @TcpProtocol. Thirty-seven are declared before sid and twenty-five after it. None
 * carries an annotation, and nothing here reads or checks them, so it is up to whoever adds a code
 * to keep the values unique within the interface.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid60Protocol {
    public static final int MSG_101 = 101;
    public static final int MSG_102 = 102;
    public static final int MSG_103 = 103;
    public static final int MSG_104 = 104;
    public static final int MSG_105 = 105;
    public static final int MSG_106 = 106;
    public static final int MSG_107 = 107;
    public static final int MSG_10 = 10;
    public static final int MSG_110 = 110;
    public static final int MSG_112 = 112;
    public static final int MSG_113 = 113;
    public static final int MSG_115 = 115;
    public static final int MSG_116 = 116;
    public static final int MSG_13 = 13;
    public static final int MSG_16 = 16;
    public static final int MSG_19 = 19;
    public static final int MSG_201 = 201;
    public static final int MSG_204 = 204;
    public static final int MSG_28 = 28;
    public static final int MSG_29 = 29;
    public static final int MSG_30 = 30;
    public static final int MSG_32 = 32;
    /**
     * Thirteen codes from 32769 to 32816, all above the Java short maximum of 32767. Keep them in
     * int or wider types.
     */
    public static final int MSG_32769 = 32769;
    public static final int MSG_32770 = 32770;
    public static final int MSG_32772 = 32772;
    public static final int MSG_32773 = 32773;
    public static final int MSG_32774 = 32774;
    public static final int MSG_32780 = 32780;
    public static final int MSG_32781 = 32781;
    public static final int MSG_32782 = 32782;
    public static final int MSG_32783 = 32783;
    public static final int MSG_32785 = 32785;
    public static final int MSG_32786 = 32786;
    public static final int MSG_32789 = 32789;
    public static final int MSG_32816 = 32816;
    public static final int MSG_33 = 33;
    public static final int MSG_402 = 402;
    /**
     * This is a static final int, so compilers inline 60 into callers, and anything that refers to
     * Sid60Protocol.sid must be rebuilt if it changes.
     */
    @Sid
    public static final int sid = 60;
    public static final int MSG_40 = 40;
    public static final int MSG_50 = 50;
    public static final int MSG_51 = 51;
    public static final int MSG_604 = 604;
    public static final int MSG_605 = 605;
    public static final int MSG_606 = 606;
    public static final int MSG_607 = 607;
    public static final int MSG_608 = 608;
    public static final int MSG_609 = 609;
    public static final int MSG_610 = 610;
    public static final int MSG_611 = 611;
    public static final int MSG_613 = 613;
    public static final int MSG_614 = 614;
    public static final int MSG_615 = 615;
    public static final int MSG_700 = 700;
    public static final int MSG_701 = 701;
    public static final int MSG_702 = 702;
    public static final int MSG_703 = 703;
    public static final int MSG_704 = 704;
    public static final int MSG_706 = 706;
    public static final int MSG_707 = 707;
    public static final int MSG_708 = 708;
    public static final int MSG_709 = 709;
    public static final int MSG_710 = 710;
    public static final int MSG_711 = 711;
}
