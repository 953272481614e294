/*
 * Adds 16 key-to-event-class entries to the caller's ArrayMap, each key equal to the number in its
 * class name, for example 42550 to SID42550LuxuryCarEvent. Existing values under these keys are
 * replaced.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义礼物模块事件名——类名映射
 */
public final class TcpEventMap_COMPONENTGIFT {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41081, SID41081Event.class);
        map.put(41080, SID41080Event.class);
        map.put(42455, SID42455Event.class);
        map.put(41017, SID41017Event.class);
        map.put(41333, SID41333Event.class);
        map.put(42550, SID42550LuxuryCarEvent.class);
        map.put(42247, SID42247Event.class);
        // TcpEventMap_COMPONENTCCVOICE puts this same key with SID41182EventGiftHistoryMsg;
        // whichever register runs last on a shared map wins.
        map.put(41182, SID41182EventGetRecentGift.class);
        map.put(41909, SID41909Event.class);
        map.put(41945, SID41945Event.class);
        map.put(41966, SID41966Event.class);
        map.put(42828, SID42828Event.class);
        map.put(41589, SID41589Event.class);
        map.put(41586, SID41586Event.class);
        map.put(41862, SID41862Event.class);
        map.put(41542, SID41542Event.class);
    }
}
