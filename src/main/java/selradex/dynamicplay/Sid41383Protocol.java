package selradex.dynamicplay;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

/**
 * Service id 41383 for the "gameanswer" entrance.
 */
@TcpProtocol
public interface Sid41383Protocol {
    // sid41383
    @Sid int sid = 41383;

    /**
     * DynamicGalteDex handles only SID41383Event whose cid equals this value.
     */
    int cid = 3;
}
