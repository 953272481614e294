/*
 * Declares service id 41253 and its command codes, annotated as a TCP protocol with event name
 * SID41253Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41253 协议常量
 */
@TcpProtocol(eventName = "SID41253Event")
public interface SidGroup41253 {

    @Sid
    int sid = 41253;

    int code4097 = 4097;
    int code8193 = 8193;
    int code8194 = 8194;
    int code12291 = 12291;
    int code16605 = 16605;
    int code16607 = 16607;
    int code16609 = 16609;
}
