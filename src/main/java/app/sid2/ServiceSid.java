/*
 * Constants under @TcpProtocol, where only sidSession carries @Sid and the other two are plain
 * ints.
 */
package app.sid2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ServiceSid {

    @Sid
    int sidSession = 0xA218;

    int sidOne = 1;

    int sidTwo = 2;

}
