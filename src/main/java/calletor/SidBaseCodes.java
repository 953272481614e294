/*
 * Codes 1 and 2 under SID 42223, the constant marked with @Sid.
 */
package calletor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidBaseCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    @Sid
    int SID = 42223;
}
