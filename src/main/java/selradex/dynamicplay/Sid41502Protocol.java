/*
 * Holds the sid and cid that DynamicGalteDex sends on and filters replies by.
 */
package selradex.dynamicplay;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid41502Protocol {
    // sid41502
    @Sid int sid = 41502;

    int cid = 3;
}
