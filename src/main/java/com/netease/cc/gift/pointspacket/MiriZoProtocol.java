/*
 * Constants for one TCP protocol: service id, client and server type codes, and a result code.
 */
package com.netease.cc.gift.pointspacket;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
interface MiriZoProtocol {
    @Sid
    int SID = 42247;
    int CLIENT_TYPE = 2;
    int SERVER_TYPE = 3;

    int RESULT_CODE = 11;
}
