/*
 * Declares service id 42290 and two command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42290 协议常量
 */
@TcpProtocol
public interface SidGroup42290 {

    @Sid
    int sid = 42290;

    int code3 = 3;
    int code4 = 4;

}
