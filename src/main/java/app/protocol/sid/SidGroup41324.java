/*
 * Declares service id 41324 and three command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41324 协议常量
 */
@TcpProtocol
public interface SidGroup41324 {

    @Sid
    int sid = 41324;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;

}
