/*
 * Declares service id 8193 and six command codes as interface constants under the TcpProtocol
 * annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 8193 协议常量
 */
@TcpProtocol
public interface SidGroup8193 {

    @Sid
    int sid = 8193;

    int code1 = 1;
    int code2 = 2;
    int code4 = 4;
    int code7 = 7;
    int code8 = 8;
    int code10 = 10;

}
