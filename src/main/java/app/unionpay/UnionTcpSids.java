/*
 * Protocol constants: sid 41857, marked with @Sid, and its two sub types.
 */
package app.unionpay;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface UnionTcpSids {
    @Sid
    static final int sid = 41857;

    static final int subTypeOne = 1;
    static final int subTypeTwo = 2;
}
