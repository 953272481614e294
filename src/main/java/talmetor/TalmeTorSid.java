/*
 * Holds TCP protocol integer constants: the @Sid-marked 41652 and five unmarked values between 11
 * and 23.
 */
package talmetor;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TalmeTorSid {
    @Sid
    public static final int sidTalmeTor = 41652;
    public static final int sidWishDelete = 13;
    public static final int sidWishQuery = 22;
    public static final int sidWishRefresh = 23;
    public static final int sidWishSubmit = 11;
    public static final int sidWishUpdate = 12;
}
