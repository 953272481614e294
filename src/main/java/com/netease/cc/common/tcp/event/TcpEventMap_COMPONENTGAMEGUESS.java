/*
 * Puts a single entry, key 41247 to SID41247Event, into the caller's ArrayMap.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 竞猜模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTGAMEGUESS {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41247, SID41247Event.class);

    }
}
