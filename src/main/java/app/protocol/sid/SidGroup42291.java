/*
 * Declares service id 42291 and three command codes, annotated with event name SID42291Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42291 协议常量
 */
@TcpProtocol(eventName = "SID42291Event")
public interface SidGroup42291 {

    @Sid
    int sid = 42291;

    int code1 = 1;
    int code2 = 2;
    int code100 = 100;

}
