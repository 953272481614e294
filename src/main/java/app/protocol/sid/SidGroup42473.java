/*
 * Declares service id 42473 and five command codes as interface constants, annotated as a TCP
 * protocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42473 协议常量
 */
@TcpProtocol
public interface SidGroup42473 {

    @Sid
    int sid = 42473;


    int code100 = 100;
    int code101 = 101;
    int code102 = 102;
    int code103 = 103;
    int code104 = 104;
}
