/*
 * Protocol id 42550 for the luxury car TCP channel with its sub-command numbers; the annotation
 * gives the event name SID42550LuxuryCarEvent.
 */
package app.luxurycar2;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol(eventName = "SID42550LuxuryCarEvent")
public interface LuxuryCarSid {

    @Sid
    int LUXURY_CAR_SID = 42550;

    /* CMD */
    int SUB_SEND = 1;
    int SUB_BROADCAST = 2;
    int SUB_ANIMATION = 3;
    int SUB_CANCEL = 4;
    int SUB_QUERY = 6;

}
