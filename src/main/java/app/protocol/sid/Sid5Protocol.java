/*
 * sid 5 (@Sid) with nine MSG_ codes as int constants under @TcpProtocol: two small ones (5, 6) and
 * seven between 257 and 272.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid5Protocol {
    public static final int MSG_257 = 257;
    public static final int MSG_258 = 258;
    public static final int MSG_260 = 260;
    public static final int MSG_262 = 262;
    public static final int MSG_265 = 265;
    public static final int MSG_266 = 266;
    public static final int MSG_272 = 272;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    @Sid
    public static final int sid = 5;
}
