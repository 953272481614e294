package selradex.inject;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public class GalteDexProtocol {
    /**
     * Compared against the incoming event's cid in GalteDexItemController.onEvent; only cid 3
     * is handled there.
     */
    public static final int cid = 3;

    @Sid
    public int sid = 41565;
}
