/*
 * TCP protocol ids: the gift module sid and its single subtype.
 */
package app.tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GiftSid {
    @Sid
    int SID_GIFT = 0xa3d9;

    int SUBTYPE_GIFT = 4;
}
