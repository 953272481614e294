/*
 * Declares the channel service id, marked @Sid, and its single command id.
 */
package net.renvatec;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ChannelProtocol {
    @Sid
    int SID_CHANNEL = 0xa16f;

    int CMD_CHANNEL = 1;
}
