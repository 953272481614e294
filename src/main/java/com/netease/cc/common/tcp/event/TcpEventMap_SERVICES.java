/*
 * Registers key 41620 to SID41620Event in the supplied ArrayMap.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

public final class TcpEventMap_SERVICES {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41620, SID41620Event.class);
    }
}
