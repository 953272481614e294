/*
 * Fills a map supplied by the caller, linking each numeric SID key to the event class for that SID
 * in this group.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

public final class TcpEventMap_CCVOICE {

    /**
     * The map must be non-null. ArrayMap.put replaces the value of a key that is already present,
     * so a later registration of the same SID overrides an earlier one, and calling this twice
     * leaves the same entries.
     */
    public static void register(ArrayMap<Integer, Class<?>> map) {
        map.put(41605, SID41605Event.class);
        map.put(42452, SID42452Event.class);
        map.put(42483, SID42483Event.class);
        map.put(40990, SID40990Event.class);
        map.put(41248, SID41248Event.class);
        map.put(41590, SID41590GameEntranceEffectEvent.class);
        map.put(41357, SID41357Event.class);
        map.put(41228, SID41228Event.class);
        map.put(41759, SID41759Event.class);
        map.put(41541, SID41541Event.class);
        map.put(42371, SID42371Event.class);
        map.put(41698, SID41698Event.class);
        map.put(41646, SID41646ChatBubbleEvent.class);
        map.put(41182, SID41182EventGiftHistoryMsg.class);
        map.put(41215, SID41215Event.class);
        map.put(551, SID551Event.class);
        map.put(533, SID533Event.class);
    }
}
