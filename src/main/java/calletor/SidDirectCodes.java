/*
 * Codes 1, 6 and 9 for SID 42366, the constant marked @Sid.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidDirectCodes {
    int CODE_1 = 1;
    int CODE_6 = 6;
    int CODE_9 = 9;
    @Sid
    int SID = 42366;
}
