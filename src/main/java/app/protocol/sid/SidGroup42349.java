/*
 * Declares service id 42349 and five command codes as interface constants under the TcpProtocol
 * annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42349 协议常量
 */
@TcpProtocol
public interface SidGroup42349 {

    @Sid
    int sid = 42349;

    int code257 = 257;
    int code325 = 325;
    int code385 = 385;
    int code386 = 386;
    int code513 = 513;

}
