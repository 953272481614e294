/*
 * Holds sid 42239, marked by @Sid, and six MSG_ codes from 2001 to 2008, with no constant for 2006
 * or 2007.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface Sid42239Protocol {
    public static final int MSG_2001 = 2001;
    public static final int MSG_2002 = 2002;
    public static final int MSG_2003 = 2003;
    public static final int MSG_2004 = 2004;
    public static final int MSG_2005 = 2005;
    public static final int MSG_2008 = 2008;
    @Sid
    public static final int sid = 42239;
}
