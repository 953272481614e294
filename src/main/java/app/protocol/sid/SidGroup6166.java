/*
 * Declares service id 6166 and its command codes as interface constants, annotated as a TCP
 * protocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 6166 协议常量
 */
@TcpProtocol
public interface SidGroup6166 {

    @Sid
    int sid = 6166;

    int code1 = 1;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code6 = 6;
    int code9 = 9;
    int code11 = 11;

}
