/*
 * Declares service id 42441 and two command codes, with event name SID42441Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42441 协议常量
 */
@TcpProtocol(eventName = "SID42441Event")
public interface SidGroup42441 {

    @Sid
    int sid = 42441;

    int code1 = 1;
    int code2 = 2;

}
