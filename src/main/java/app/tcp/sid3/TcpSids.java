/*
 * TCP protocol constants; only SID_GIFT_LIMIT is marked as a service id.
 */
package app.tcp.sid3;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSids {
    int FLAG_ONE = 1;
    @Sid
    int SID_GIFT_LIMIT = 42711;
    int FLAG_TWO = 2;
}
