/*
 * Declares an @Sid-tagged service id with start and stop action codes.
 */
package app.inject.factory;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface FaceSidConstants {
    @Sid
    int FACE_SID = 42483;
    int FACE_ACTION_START = 1;
    int FACE_ACTION_STOP = 2;
}
