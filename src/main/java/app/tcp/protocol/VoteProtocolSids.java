/*
 * Interface constants: an @Sid-marked service id plus type, subType and option codes, numbered 1
 * to 3.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 投票
 */
@TcpProtocol
public interface VoteProtocolSids {

    @Sid
    int sid = 0xa4d6;

    int type = 0x01;

    int subType = 0x02;

    int option = 0x03;
}
