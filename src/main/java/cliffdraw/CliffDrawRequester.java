package cliffdraw;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

/**
 * Sends the cliff draw requests of the play entrance protocol (sid 41647); the replies arrive as
 * SID41647Event with the same cid.
 */
public class CliffDrawRequester {

    private static final int SID = 41647;
    private static final int CID_DRAW_INFO = 1;
    private static final int CID_SWITCH = 4;

    private static final CliffDrawRequester INSTANCE = new CliffDrawRequester();

    public static CliffDrawRequester getInstance() {
        return INSTANCE;
    }

    /**
     * The common and senior draws of this room.
     */
    public void requestDrawInfo() {
        send(CID_DRAW_INFO);
    }

    /**
     * Whether the draw is switched on for this user.
     */
    public void requestSwitch() {
        send(CID_SWITCH);
    }

    private static void send(int cid) {
        TCPClient.getInstance().send(SID, cid, SID, cid, JsonData.obtain(), true, true);
    }
}
