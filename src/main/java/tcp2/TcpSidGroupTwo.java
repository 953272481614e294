/*
 * TCP protocol constants: the @Sid-marked SID plus two type values.
 */
package tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSidGroupTwo {

    @Sid
    int SID = 41377;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
}
