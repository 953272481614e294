/*
 * Declares TCP protocol sid constants; only SID_41586 carries the Sid annotation, and the rest are
 * plain ints.
 */
package gift.factory;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GiftTcpSids {
    @Sid int SID_41586 = 41586;

    int SID_101 = 101;
    int SID_102 = 102;
    int SID_103 = 103;
    int SID_108 = 108;
}
