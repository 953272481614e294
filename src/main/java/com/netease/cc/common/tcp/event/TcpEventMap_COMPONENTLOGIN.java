/*
 * Puts two entries, keys 16385 and 41496, each mapped to the event class with that number, into
 * the given map.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义登录模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTLOGIN {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(16385, SID16385Event.class);
        map.put(41496, SID41496Event.class);
    }
}
