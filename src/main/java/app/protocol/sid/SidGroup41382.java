/*
 * Declares service id 41382 and three command codes. The order the constants are declared in
 * carries no meaning.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * SID 41382 协议常量
 */
@TcpProtocol
public interface SidGroup41382 {

    int code100 = 100;
    int code101 = 101;
    int code102 = 102;

    @Sid
    int sid = 41382;


}
