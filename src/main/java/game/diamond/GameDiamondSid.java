package game.diamond;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface GameDiamondSid {

    // 获取积分sid
    @Sid
    int SID_GAME_DIAMOND = 41542;
    /**
     * onEvent drops replies whose cid differs from this value.
     */
    int COMMAND_QUERY = 1;
}
