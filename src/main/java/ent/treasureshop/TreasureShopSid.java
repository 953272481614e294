/*
 * Protocol constants: service id 41816 for the treasure-shop push and command id 1, which the
 * controller checks.
 */
package ent.treasureshop;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface TreasureShopSid {
    @Sid
    int TREASURE_SHOP_SID = 41816;
    int CID = 1;
}
