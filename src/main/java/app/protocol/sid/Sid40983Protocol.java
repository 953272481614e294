/*
 * Ten MSG_ codes from 105 to 172 with gaps, plus sid 40983 marked by @Sid, all compile-time int
 * constants under a plain @TcpProtocol.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid40983Protocol {
    public static final int MSG_105 = 105;
    public static final int MSG_145 = 145;
    public static final int MSG_146 = 146;
    public static final int MSG_152 = 152;
    public static final int MSG_154 = 154;
    public static final int MSG_156 = 156;
    public static final int MSG_157 = 157;
    public static final int MSG_164 = 164;
    public static final int MSG_165 = 165;
    public static final int MSG_172 = 172;
    @Sid
    public static final int sid = 40983;
}
