/*
 * Adds 16 key-to-event-class entries to the caller's ArrayMap, each key equal to the number in its
 * class name, as 41859 to SID41859Event. The map must be non-null, and any value already stored
 * under one of these keys is replaced.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 直播间玩法模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTROOMPLAY {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41859, SID41859Event.class);
        map.put(41879, SID41879Event.class);
        map.put(41647, SID41647Event.class);
        map.put(42022, SID42022Event.class);
        map.put(41502, SID41502Event.class);
        map.put(41383, SID41383Event.class);
        map.put(41505, SID41505Event.class);
        map.put(41732, SID41732Event.class);
        map.put(41327, SID41327Event.class);
        map.put(41328, SID41328Event.class);
        map.put(41816, SID41816Event.class);
        map.put(41565, SID41565Event.class);
        map.put(42004, SID42004Event.class);
        map.put(41653, SID41653Event.class);
        map.put(41652, SID41652Event.class);
        map.put(42225, SID42225Event.class);
    }
}
