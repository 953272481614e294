/*
 * Adds five entries to the caller's ArrayMap, each key equal to its class's number, such as 6182
 * to SID6182Event and 41868 to SID41868NewStarEvent.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义消息模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTMESSAGE {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41868, SID41868NewStarEvent.class);
        map.put(8194, SID8194Event.class);
        map.put(6182, SID6182Event.class);
        map.put(41377, SID41377Event.class);
        map.put(41184, SID41184Event.class);
    }
}
