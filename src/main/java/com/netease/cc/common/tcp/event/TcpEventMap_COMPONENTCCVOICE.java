/*
 * Adds 26 key-to-event-class entries to the caller's ArrayMap, each key equal to the number in its
 * class name. The map must be non-null; existing entries with other keys are left as they are.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

public final class TcpEventMap_COMPONENTCCVOICE {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41605, SID41605Event.class);
        map.put(42452, SID42452Event.class);
        map.put(42483, SID42483Event.class);
        map.put(40990, SID40990Event.class);
        map.put(41248, SID41248Event.class);
        map.put(41590, SID41590GameEntranceEffectEvent.class);
        map.put(41357, SID41357Event.class);
        map.put(41876, SID41876RoomReadyEvent.class);
        map.put(41228, SID41228Event.class);
        map.put(41759, SID41759Event.class);
        map.put(41541, SID41541Event.class);
        map.put(42371, SID42371Event.class);
        map.put(41698, SID41698Event.class);
        map.put(41646, SID41646ChatBubbleEvent.class);
        // Key 41182 is also put by TcpEventMap_COMPONENTGIFT with SID41182EventGetRecentGift; in a
        // shared map the later register call decides which class stays.
        map.put(41182, SID41182EventGiftHistoryMsg.class);
        map.put(41215, SID41215Event.class);
        map.put(551, SID551Event.class);
        map.put(533, SID533Event.class);
        map.put(42441, SID42441Event.class);
        map.put(42099, SID42099Event.class);
        map.put(41381, SID41381Event.class);
        map.put(42379, SID42379Event.class);
        map.put(41568, SID41568Event.class);
        map.put(42473, SID42473Event.class);
        map.put(40971, SID40971Event.class);
        map.put(42349, SID42349Event.class);
    }
}
