/*
 * TCP protocol constants: one @Sid-tagged service id plus flag and type values.
 */
package app.protocol.sid2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ProtocolConstants {
    @Sid
    int FACE_LOGIN_SID = 41605;
    int SERVICE_FLAGS = 8;
    int SERVICE_TYPE = 4;
}
