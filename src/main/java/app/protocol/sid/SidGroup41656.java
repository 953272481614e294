/*
 * Declares service id 41656 and five command codes as interface constants, annotated as a TCP
 * protocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41656 协议常量
 */
@TcpProtocol
public interface SidGroup41656 {

    @Sid
    int sid = 41656;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;

}
