/*
 * Interface constants: one @Sid-marked service id and a single type code.
 */
package app.tcp.protocol;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 麦序sid
 */
@TcpProtocol
public interface MicProtocolSids {

    @Sid
    int sid = 0xa200;

    int type = 0x01;
}
