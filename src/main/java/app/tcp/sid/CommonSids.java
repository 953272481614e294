package app.tcp.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * 公共tcp sid
 */
@TcpProtocol
public interface CommonSids {

    @Sid
    int sid = 0xa0df;

    // 房间
    int roomSid = 0x02;

    // 麦序
    int micSid = 0x03;

    // 座位
    int seatSid = 0x05;

    // 礼物
    int giftSid = 0x06;

    // 房间横幅
    int bannerSid = 0x0d;

    int noticeSid = 0x0e;

    // 排行榜
    int rankSid = 0x15;

    // 投票
    int voteSid = 0x17;

    // 轮询
    int pollSid = 0x19;
}
