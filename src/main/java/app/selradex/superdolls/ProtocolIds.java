/*
 * Constant service id and protocol version, annotated for TCP protocol handling.
 */
package app.selradex.superdolls;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ProtocolIds {
    @Sid
    int SUPER_DOLLS_SID = 42022;

    int PROTOCOL_VERSION = 1;
}
