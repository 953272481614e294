/*
 * Declares service id 42462 and two command codes, with event name SID42462VoiceGiftEvent.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 42462 协议常量
 */
@TcpProtocol(eventName = "SID42462VoiceGiftEvent")
public interface SidGroup42462 {

    @Sid
    int sid = 42462;

    int code102 = 102;
    int code300 = 300;

}
