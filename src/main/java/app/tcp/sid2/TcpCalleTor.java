/*
 * Declares a TCP protocol: a main service id marked with the Sid annotation, plus its command
 * codes as interface constants.
 */
package app.tcp.sid2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TcpCalleTor {
    @Sid
    int SID_MAIN = 41247;

    int CODE_B = 1;
    int CODE_C = 3;
    int CODE_D = 5;
    int CODE_E = 6;
    int CODE_F = 7;
    int CODE_G = 11;
    int CODE_H = 13;
    int CODE_I = 15;
    int CODE_J = 17;
    int CODE_K = 18;
}
