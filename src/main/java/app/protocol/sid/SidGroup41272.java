/*
 * Declares service id 41272 and two command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41272 协议常量
 */
@TcpProtocol
public interface SidGroup41272 {

    @Sid
    int sid = 41272;

    int code5 = 5;
    int code6 = 6;

}
