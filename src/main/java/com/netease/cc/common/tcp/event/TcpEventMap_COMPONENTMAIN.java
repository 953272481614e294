/*
 * Registers key 42711 to SID42711Event in the supplied ArrayMap.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

public final class TcpEventMap_COMPONENTMAIN {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(42711, SID42711Event.class);
    }
}
