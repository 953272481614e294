/*
 * Declares service id 42443 and one command code as protocol constants.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42443 协议常量
 */
@TcpProtocol
public interface SidGroup42443 {

    @Sid
    int sid = 42443;

    int code2 = 2;

}
