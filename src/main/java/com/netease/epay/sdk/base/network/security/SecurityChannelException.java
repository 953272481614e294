/*
 * Protocol-level IOException that carries a channel error code. The two-argument constructor also
 * builds a data point with action "SecurityChannel", the detail and the code, and reports it
 * through SoldierManager. The no-argument constructor leaves the code null and reports nothing.
 */
package com.netease.epay.sdk.base.network.security;

import androidx.annotation.Keep;

import java.net.ProtocolException;

import app.datacollect.CommonDataPoint;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

@Keep
public class SecurityChannelException extends ProtocolException {

    private String code;

    public SecurityChannelException() {}

    public String getCode() {
        return code;
    }

    public SecurityChannelException(String code, String detail) {
        super(detail);
        this.code = code;

        SoldierEvent.EventBuilder builder = new CommonDataPoint();
        builder.setAction("SecurityChannel").setErrorDes(detail).setErrorCode(code);
        SoldierManager.report(builder.build());
    }
}
