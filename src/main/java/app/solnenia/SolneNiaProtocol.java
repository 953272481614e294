/*
 * Declares a TCP protocol's sid together with three type codes numbered one to three.
 */
package app.solnenia;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SolneNiaProtocol {

    @Sid
    int sid = 0xA5EE;

    int typeOne = 0x01;

    int typeTwo = 0x02;

    int typeThree = 0x03;

}
