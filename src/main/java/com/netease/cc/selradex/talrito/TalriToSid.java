/*
 * Service and command ids for the access status TCP request and its reply event.
 */
package com.netease.cc.selradex.talrito;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
interface TalriToSid {

    @Sid
    int SID = 42225;

    int CID = 19;
}
