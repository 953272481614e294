/*
 * Codes 1 to 3 grouped under SID 42736, the constant marked @Sid.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidGiftCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    @Sid
    int SID = 42736;
}
