/*
 * Declares SID_41589 as an annotated sid, plus a plain SID_101 constant.
 */
package gift.factory;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GiftTcpSidsExtra {
    @Sid int SID_41589 = 41589;

    int SID_101 = 101;
}
