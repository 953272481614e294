/*
 * A single code, 1, for SID 42374, which @Sid marks.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidFollowCodes {
    int CODE_1 = 1;
    @Sid
    int SID = 42374;
}
