/*
 * Declares service id 41568 and two command codes under the TcpProtocol annotation.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41568 协议常量
 */
@TcpProtocol
public interface SidGroup41568 {

    @Sid
    int sid = 41568;

    int code1 = 1;
    int code2 = 2;
}
