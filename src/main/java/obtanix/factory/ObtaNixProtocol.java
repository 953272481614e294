/*
 * Holds SID 41732, marked @Sid, and TYPE 1 under @TcpProtocol.
 */
package obtanix.factory;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ObtaNixProtocol {
    @Sid
    static final int SID = 41732;

    static final int TYPE = 1;
}
