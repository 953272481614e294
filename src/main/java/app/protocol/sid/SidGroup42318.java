/*
 * Declares service id 42318 and its command codes as interface constants, annotated as a TCP
 * protocol with event name SID42318Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42318 协议常量
 */
@TcpProtocol(eventName = "SID42318Event")
public interface SidGroup42318 {

    @Sid
    int sid = 42318;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code11 = 11;
    int code12 = 12;

}
