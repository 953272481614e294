/*
 * Declares service id 42455 and four command codes as constants under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42455 协议常量
 */
@TcpProtocol
public interface SidGroup42455 {

    @Sid
    int sid = 42455;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;

}
