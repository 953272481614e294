/*
 * Declares service id 42289 and two command codes, with event name SID42289AudioSpeakRingEvent.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42289 协议常量
 */
@TcpProtocol(eventName = "SID42289AudioSpeakRingEvent")
public interface SidGroup42289 {

    @Sid
    int sid = 42289;

    int code3 = 3;
    int code5 = 5;

}
