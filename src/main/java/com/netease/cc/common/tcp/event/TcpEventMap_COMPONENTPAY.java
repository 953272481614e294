/*
 * Adds four key-to-class entries to the given ArrayMap; each key is the number in the class name,
 * e.g. 41739 to SID41739UnionPayEvent.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义支付模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTPAY {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(40993, SID40993Event.class);
        map.put(41656, SID41656Event.class);
        map.put(41739, SID41739UnionPayEvent.class);
        map.put(41857, SID41857Event.class);
    }
}
