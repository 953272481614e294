/*
 * Constants for SID 59, the value marked with @Sid, on a type annotated @TcpProtocol. Each name is
 * CODE_ followed by its own value. Members are listed in string order of their names, so CODE_19
 * is followed by CODE_2 and then CODE_20. The values fall in three separate bands: 2 to 212, 32769
 * to 32774, and 49168 to 49188, each with gaps.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidCommandCodes {
    int CODE_10 = 10;
    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_104 = 104;
    int CODE_105 = 105;
    int CODE_106 = 106;
    int CODE_107 = 107;
    int CODE_108 = 108;
    int CODE_109 = 109;
    int CODE_110 = 110;
    int CODE_111 = 111;
    int CODE_112 = 112;
    int CODE_114 = 114;
    int CODE_116 = 116;
    int CODE_12 = 12;
    int CODE_121 = 121;
    int CODE_122 = 122;
    int CODE_123 = 123;
    int CODE_124 = 124;
    int CODE_125 = 125;
    int CODE_126 = 126;
    int CODE_13 = 13;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_19 = 19;
    int CODE_2 = 2;
    int CODE_20 = 20;
    int CODE_201 = 201;
    int CODE_202 = 202;
    int CODE_203 = 203;
    int CODE_211 = 211;
    int CODE_212 = 212;
    int CODE_24 = 24;
    int CODE_3 = 3;
    int CODE_32769 = 32769;
    int CODE_32770 = 32770;
    int CODE_32771 = 32771;
    int CODE_32772 = 32772;
    int CODE_32773 = 32773;
    int CODE_32774 = 32774;
    int CODE_4 = 4;
    int CODE_49168 = 49168;
    int CODE_49169 = 49169;
    int CODE_49170 = 49170;
    int CODE_49171 = 49171;
    int CODE_49172 = 49172;
    int CODE_49173 = 49173;
    int CODE_49174 = 49174;
    int CODE_49175 = 49175;
    int CODE_49185 = 49185;
    int CODE_49186 = 49186;
    int CODE_49187 = 49187;
    int CODE_49188 = 49188;
    int CODE_5 = 5;
    int CODE_9 = 9;
    @Sid
    int SID = 59;
}
