/*
 * TCP protocol constants: the @Sid-marked SID plus one TYPE value.
 */
package tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSidGroupThree {

    @Sid
    int SID = 6182;
    int TYPE = 2;
}
