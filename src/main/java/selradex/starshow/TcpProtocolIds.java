/*
 * Declares a @Sid-marked service ID and five numbered type constants in a @TcpProtocol interface.
 */
package selradex.starshow;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpProtocolIds {
    @Sid
    int SID = 41859;

    int TYPE_ONE = 1;

    int TYPE_TWO = 2;

    int TYPE_THREE = 3;

    int TYPE_FOUR = 4;

    int TYPE_SIX = 6;
}
