/*
 * Declares service id 8194 and its command codes as interface constants, annotated as a TCP
 * protocol without an event name.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 8194 协议常量
 */
@TcpProtocol
public interface SidGroup8194 {

    @Sid
    int sid = 8194;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code8 = 8;
    int code11 = 11;
    int code12 = 12;

}
