/*
 * Integer constants for the gift effect TCP protocol; only SID_GIFT_EFFECT carries the @Sid
 * annotation.
 */
package app.gift.roleeffect;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GiftSidConstants {
    @Sid
    int SID_GIFT_EFFECT = 41862;
    int SID_GIFT_EFFECT_ACK = 1;
    int SID_GIFT_EFFECT_SYNC = 3;
    int SID_GIFT_EFFECT_CLEAR = 9;
    int SID_GIFT_EFFECT_STATE = 11;
}
