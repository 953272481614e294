/*
 * Declares service id 6144 and its command codes as interface constants under the TcpProtocol
 * annotation, which gives no event name here.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 6144 协议常量
 */
@TcpProtocol
public interface SidGroup6144 {

    int code70 = 70;
    int code71 = 71;
    int code74 = 74;
    int code80 = 80;
    int code88 = 88;
    int code89 = 89;
    int code94 = 94;
    int code95 = 95;
    int code97 = 97;
    int code100 = 100;
    int code101 = 101;
    int code105 = 105;
    int code108 = 108;
    int code109 = 109;
    int code111 = 111;
    int code112 = 112;
    int code113 = 113;
    int code118 = 118;
    int code120 = 120;
    int code500 = 500;

    /**
     * Placing this among the codes has no effect. Interface fields are all implicitly public
     * static final, and only the Sid annotation marks this one as the service id.
     */
    @Sid
    int sid = 6144;

    int code3 = 3;
    int code5 = 5;
    int code7 = 7;
    int code8 = 8;
    int code10 = 10;
    int code13 = 13;
    int code19 = 19;
    int code20 = 20;
    int code22 = 22;
    int code23 = 23;
    int code24 = 24;
    int code28 = 28;
    int code30 = 30;
    int code31 = 31;
    int code34 = 34;
    int code37 = 37;
    int code38 = 38;
    int code39 = 39;
    int code40 = 40;
    int code41 = 41;
    int code42 = 42;
    int code51 = 51;
    int code54 = 54;
    int code59 = 59;
    int code65 = 65;
}
