/*
 * Constants: an @Sid-marked service id, a type code, and limit, which is 0xa in hex and ten in
 * decimal.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 排行榜协议
 */
@TcpProtocol
public interface RankProtocolSids {

    @Sid
    int sid = 0xa491;

    int type = 0x2;

    int limit = 0xa;
}
