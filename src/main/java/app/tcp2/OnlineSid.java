/*
 * TCP protocol ids for the online module, with three subtypes written in hex.
 */
package app.tcp2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface OnlineSid {
    @Sid
    int SID_ONLINE = 0xa3b5;
    // subtype
    int ONLINE_SUBTYPE_A = 0xf;
    int ONLINE_SUBTYPE_B = 0x65;
    int ONLINE_SUBTYPE_C = 0x6a;
}
