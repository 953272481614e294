/*
 * Constants for one TCP protocol group: an id marked @Sid plus two type codes.
 */
package app.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSidGroupOne {
    public static final int TYPE_ONE = 2;
    public static final int TYPE_TWO = 3;
    @Sid
    public static final int SID_CODE = 42500;
}
