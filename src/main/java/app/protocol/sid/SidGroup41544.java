/*
 * Declares service id 41544 and one command code as protocol constants.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41544 协议常量
 */
@TcpProtocol
public interface SidGroup41544 {

    @Sid
    int sid = 41544;

    int code1 = 1;
}
