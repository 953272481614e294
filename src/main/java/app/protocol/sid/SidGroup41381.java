/*
 * Declares service id 41381 and one command code as protocol constants.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41381 协议常量
 */
@TcpProtocol
public interface SidGroup41381 {

    @Sid
    int sid = 41381;

    int code104 = 104;
}
