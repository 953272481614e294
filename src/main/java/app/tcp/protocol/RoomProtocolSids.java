/*
 * Interface constants: an @Sid-marked service id and one type code.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface RoomProtocolSids {

    @Sid
    int sid = 0xa117;

    int type = 0x05;
}
