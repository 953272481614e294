/*
 * Constants for the PK feature's TCP protocol: its service id, layout mode and team count.
 */
package solnenia.pk;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface PkTcpProtocol {

    /**
     * pk 业务ID
     */
    @Sid
    int SID_PK = 41878;

    int PK_LAYOUT_MODE = 3;

    int PK_TEAM_COUNT = 6;
}
