/*
 * Constants for a TCP protocol: a marked service id, protocol version and play type.
 */
package di.selradex;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GalteDexProtocol {

    @Sid
    int SID_PLAY_ENTRANCE = 41647;
    int PROTOCOL_VERSION = 1;
    int TYPE_PLAY = 4;

}
