/*
 * Codes 1 through 4 for SID 42271, with @Sid marking the SID constant.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidRoomCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    @Sid
    int SID = 42271;
}
