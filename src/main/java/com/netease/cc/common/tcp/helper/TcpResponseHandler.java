/*
 * Callback for a tracked TCP request: subclasses must implement onResponse, while onTimeout does
 * nothing unless overridden.
 */
package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.tcp.JsonData;

/**
 * 用于处理TCP请求返回结果。
 *
 */
public abstract class TcpResponseHandler {
    abstract public void onResponse(String tag, int moduleId, int cid, JsonData content);

    public void onTimeout(String tag, int moduleId, int cid) {

    }

}
