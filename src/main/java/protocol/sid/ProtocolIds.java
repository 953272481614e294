/*
 * Declares a TCP protocol's @Sid service id plus two distinct single-bit flag values.
 */
package protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(createEvent = false)
public interface ProtocolIds {

    @Sid
    int SID = 0x1827;

    int FLAG_ONE = 0x1;
    int FLAG_TWO = 0x2;

}
