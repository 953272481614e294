/*
 * Declares service id 41220 and its command codes as interface constants, annotated as a TCP
 * protocol with event name SID41220Event.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41220 协议常量
 */
@TcpProtocol(eventName = "SID41220Event")
public interface SidGroup41220 {

    @Sid
    int sid = 41220;

    int code2202 = 2202;
    int code2203 = 2203;
    int code2211 = 2211;
    int code2212 = 2212;
    int code2213 = 2213;
    int code2214 = 2214;
    int code16006 = 16006;
    int code17301 = 17301;
    int code18001 = 18001;
    int code18003 = 18003;
}
