/*
 * Declares service id 41551 and three command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41551 协议常量
 */
@TcpProtocol
public interface SidGroup41551 {

    @Sid
    int sid = 41551;

    int code334 = 334;
    int code442 = 442;
    int code561 = 561;

}
