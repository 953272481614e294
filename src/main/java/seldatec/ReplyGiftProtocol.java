/*
 * Command ids for TCP service 42828: CID_REPLY is received, and CID_NOTIFY is sent back.
 */
package seldatec;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface ReplyGiftProtocol {

    @Sid
    int SID = 42828;
    int CID_REPLY = 1;
    int CID_NOTIFY = 2;
}
