/*
 * Hooks for TCP traffic keyed by sid and cid: timeout checks, mocked responses, sending and
 * intercepting message bodies.
 */
package com.netease.cc.common.tcp.stetho;

import android.content.Context;

import com.netease.cc.common.tcp.JsonData;

public interface TcpHookInterface {
    boolean isTimeout(int sid, int cid);

    JsonData mockResponse(int sid, int cid);

    void mockLast();

    void send(Context context, final int fd, final int interval);

    boolean hook(int sid, int cid, JsonData body);
}
