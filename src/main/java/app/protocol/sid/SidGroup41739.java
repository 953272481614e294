/*
 * Declares service id 41739 and four command codes, with event name SID41739UnionPayEvent.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41739 协议常量
 */
@TcpProtocol(eventName = "SID41739UnionPayEvent")
public interface SidGroup41739 {

    @Sid
    int sid = 41739;

    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;

}
