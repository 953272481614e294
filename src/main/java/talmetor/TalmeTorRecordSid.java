/*
 * Holds two TCP protocol integer constants, and only the first is marked @Sid.
 */
package talmetor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TalmeTorRecordSid {
    @Sid
    public static final int sidWishBroadcast = 41653;
    public static final int sidWishNotify = 5;
}
