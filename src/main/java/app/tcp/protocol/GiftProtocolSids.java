/*
 * Interface constants, implicitly static final: an @Sid-marked service id plus type and subType
 * codes.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 礼物协议
 */
@TcpProtocol
public interface GiftProtocolSids {

    @Sid
    int sid = 0xa303;

    int type = 0x01;

    int subType = 0x02;
}
