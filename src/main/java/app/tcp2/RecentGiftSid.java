/*
 * Sid and subtype for the recent-gift request, with the annotation naming its event class.
 */
package app.tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 近日 收到的礼物列表 接口标识符
 */
@TcpProtocol(eventName = "SID41182EventGetRecentGift")
public interface RecentGiftSid {
    @Sid
    int SID_RECENT_GIFT = 0xa0de;
    // sub
    int SUBTYPE_RECENT_GIFT = 0x5;
}
