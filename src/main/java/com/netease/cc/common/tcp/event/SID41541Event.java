/*
 * EventObject subclass; optSuccData returns the data object only when result equals 0.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 获取拥挤度事件：游戏进程开始、结束事件
 */
public class SID41541Event extends EventObject {

    public SID41541Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
