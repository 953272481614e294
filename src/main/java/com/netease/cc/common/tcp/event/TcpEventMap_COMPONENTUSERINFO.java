/*
 * Registers one entry, 41619 to SID41619UserActiveLevelEvent, in the caller's ArrayMap.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 用户信息模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTUSERINFO {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41619, SID41619UserActiveLevelEvent.class);
    }
}
