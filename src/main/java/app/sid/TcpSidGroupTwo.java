/*
 * Constants for another TCP protocol group: an id marked @Sid plus four type codes, 1 and 3 to 5.
 */
package app.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSidGroupTwo {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 3;
    public static final int TYPE_THREE = 4;
    public static final int TYPE_FOUR = 5;
    @Sid
    public static final int SID_CODE = 42698;
}
