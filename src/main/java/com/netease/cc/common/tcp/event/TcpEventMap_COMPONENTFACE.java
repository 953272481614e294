/*
 * Adds two entries to the given ArrayMap, keys 41666 and 69, each mapped to the event class
 * bearing that number.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

public final class TcpEventMap_COMPONENTFACE {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41666, SID41666BusinessFaceEvent.class);
        map.put(69, SID69Event.class);
    }
}
