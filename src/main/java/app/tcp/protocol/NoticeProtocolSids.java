/*
 * Interface constants: one @Sid-marked service id and a single type code.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 频道公告
 */
@TcpProtocol
public interface NoticeProtocolSids {

    @Sid
    int sid = 0xa333;

    int type = 0x01;
}
