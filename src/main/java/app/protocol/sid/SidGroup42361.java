/*
 * Declares service id 42361 and its command codes as interface constants, annotated as a TCP
 * protocol without an event name.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42361 协议常量
 */
@TcpProtocol
public interface SidGroup42361 {

    @Sid
    int sid = 42361;


    int code2 = 2;
    int code11 = 11;
    int code13 = 13;
    int code14 = 14;
    int code15 = 15;
    int code16 = 16;
    int code17 = 17;

}
