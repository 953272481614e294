/*
 * TCP protocol constants: the @Sid-marked SID plus one TYPE value.
 */
package tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSidGroupOne {

    @Sid
    int SID = 41184;
    int TYPE = 1;
}
