/*
 * Declares TCP protocol constants; of these, only SID_69 is marked with @Sid.
 */
package sid.events;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpSids {

    // 协议号
    @Sid int SID_69 = 69;
    int KIND_2 = 2;


    int SID_60 = 60;
    int SID_61 = 61;
    int SID_62 = 62;
    int SID_63 = 63;
    int SID_64 = 64;
    int SID_65 = 65;
    int SID_66 = 66;


}
