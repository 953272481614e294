/*
 * Only sidBase carries @Sid; sidLeave is sidJoin plus two, and sidKick and sidMute then step by
 * one.
 */
package app.sid2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SidTable {

    @Sid
    int sidBase = 0x4001;

    int sidJoin = 0x0012D;

    int sidLeave = 0x0012F;

    int sidKick = 0x00130;

    int sidMute = 0x00131;

}
