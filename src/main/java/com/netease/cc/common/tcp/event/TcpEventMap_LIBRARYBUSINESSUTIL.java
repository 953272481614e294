/*
 * Adds 12 key-to-event-class entries to the given ArrayMap, each key equal to the number in its
 * class name, as 42303 to SID42303UserGangEvent; values already under these keys are replaced.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义模块事件名——类名映射
 */
public final class TcpEventMap_LIBRARYBUSINESSUTIL {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41864, SID41864Event.class);
        map.put(42114, SID42114Event.class);
        map.put(42128, SID42128Event.class);
        map.put(42443, SID42443Event.class);
        map.put(41183, SID41183Event.class);
        map.put(41731, SID41731Event.class);
        map.put(42198, SID42198Event.class);
        map.put(41779, SID41779Event.class);
        map.put(41239, SID41239Event.class);
        map.put(41472, SID41472Event.class);
        map.put(42129, SID42129Event.class);
        map.put(42303, SID42303UserGangEvent.class);
    }
}
