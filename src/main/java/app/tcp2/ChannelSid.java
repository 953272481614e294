/*
 * TCP protocol identifiers: the @Sid module id for the channel and its subtype numbers.
 */
package app.tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ChannelSid {

    // 模块 id
    @Sid
    int SID_CHANNEL = 0xa3ee;
    // 子类型
    int SUBTYPE_CHANNEL_1 = 1;
    int SUBTYPE_CHANNEL_5 = 5;
    int SUBTYPE_CHANNEL_6 = 6;
}
