/*
 * Adds one entry to the given ArrayMap, key 42607 mapped to SID42607Event.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义特效模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTEFFECTS {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(42607, SID42607Event.class);
    }
}
