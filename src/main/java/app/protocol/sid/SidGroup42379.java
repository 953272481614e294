/*
 * Declares service id 42379 and two command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42379 协议常量
 */
@TcpProtocol
public interface SidGroup42379 {

    @Sid
    int sid = 42379;

    int code32769 = 32769;
    int code32770 = 32770;

}
