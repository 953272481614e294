/*
 * Declares service id 41603 and its command codes as interface constants, annotated as a TCP
 * protocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41603 协议常量
 */
@TcpProtocol
public interface SidGroup41603 {

    @Sid
    int sid = 41603;

    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code7 = 7;
    int code8 = 8;
    int code13 = 13;

}
