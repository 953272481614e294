/*
 * Adds 23 key-to-event-class entries to the given ArrayMap, each key equal to the number in its
 * class name, as 42365 to SID42365SolneNiaDateLinkEvent. Calling register twice on one map leaves
 * it unchanged, since each put replaces a value with the same class.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义语音模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTAUDIOHALL {

    /**
     * No key repeats within this method, so the order of these puts has no effect on the result.
     */
    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(42537, SID42537Event.class);
        map.put(42003, SID42003Event.class);
        map.put(42222, SID42222Event.class);
        map.put(42517, SID42517Event.class);
        map.put(63, SID63Event.class);
        map.put(42698, SID42698Event.class);
        map.put(42500, SID42500Event.class);
        map.put(42883, SID42883Event.class);
        map.put(42240, SID42240Event.class);
        map.put(41982, SID41982Event.class);
        map.put(41878, SID41878Event.class);
        map.put(42551, SID42551Event.class);
        map.put(42478, SID42478Event.class);
        map.put(42223, SID42223Event.class);
        map.put(42331, SID42331Event.class);
        map.put(59, SID59Event.class);
        map.put(42365, SID42365SolneNiaDateLinkEvent.class);
        map.put(42585, SID42585Event.class);
        map.put(42847, SID42847Event.class);
        map.put(42366, SID42366Event.class);
        map.put(42736, SID42736Event.class);
        map.put(42271, SID42271Event.class);
        map.put(42374, SID42374Event.class);
    }
}
