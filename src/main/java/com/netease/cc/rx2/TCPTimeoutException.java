/*
 * An exception for a TCP request that got no reply in time; it keeps the params sent and names the
 * sid_cid key in its message.
 */
package com.netease.cc.rx2;

import java.util.Map;

/**
 * 当请求TCP超时时发射此Throwable
 */

public class TCPTimeoutException extends Exception {
    public Map<Object, Object> mSendParams;

    public TCPTimeoutException(Map<Object, Object> params, int servId, int cmdId) {
        super("TCPTimeout " + "sid_cid:" + TcpRxHelper.sidCidKey(servId, cmdId) + ", params:" + params);
        mSendParams = params;
    }
}
