/*
 * Declares the rocket service id, marked @Sid, with request, response and notify command ids.
 */
package net.renvatec;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface RocketProtocol {

    @Sid
    int SID_ROCKET = 0xa170;

    int CMD_REQUEST = 2;
    int CMD_RESPONSE = 100;
    int CMD_NOTIFY = 101;
}
