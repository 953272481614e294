/*
 * Fills a caller-supplied ArrayMap from integer keys to event classes, here 43 entries, each key
 * equal to the number in its class name, for example 42290 to SID42290Event. The caller owns the
 * map and must pass a non-null one; register only calls put, so it adds or replaces entries and
 * never removes any. Every TcpEventMap_ class shown has this same register signature, so one map
 * can be filled by calling several of them, and where two put the same key the class put last is
 * the one kept.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 定义公共模块事件名——类名映射
 */
public final class TcpEventMap_BASICLIBCOMMON {

    /**
     * Stores Class objects rather than instances; no event is built here, and no key repeats
     * within this method.
     */
    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(42361, SID42361Event.class);
        map.put(2, SID2Event.class);
        map.put(6166, SID6166Event.class);
        map.put(3, SID3Event.class);
        map.put(512, SID512Event.class);
        map.put(41888, SID41888Event.class);
        map.put(40983, SID40983Event.class);
        map.put(515, SID515Event.class);
        map.put(40, SID40Event.class);
        map.put(516, SID516Event.class);
        map.put(42289, SID42289AudioSpeakRingEvent.class);
        map.put(42284, SID42284Event.class);
        map.put(41159, SID41159Event.class);
        map.put(41382, SID41382Event.class);
        map.put(6144, SID6144Event.class);
        map.put(41551, SID41551Event.class);
        map.put(42462, SID42462VoiceGiftEvent.class);
        map.put(42318, SID42318Event.class);
        map.put(41016, SID41016Event.class);
        map.put(41485, SID41485Event.class);
        map.put(41544, SID41544Event.class);
        map.put(11, SID11Event.class);
        map.put(42239, SID42239Event.class);
        map.put(514, SID514Event.class);
        map.put(41603, SID41603Event.class);
        map.put(40961, SID40961Event.class);
        map.put(5, SID5Event.class);
        map.put(41324, SID41324Event.class);
        map.put(60, SID60Event.class);
        map.put(517, SID517Event.class);
        map.put(42390, SID42390Event.class);
        map.put(8193, SID8193Event.class);
        map.put(42290, SID42290Event.class);
        map.put(513, SID513Event.class);
        map.put(41272, SID41272Event.class);
        map.put(41025, SID41025Event.class);
        map.put(40989, SID40989Event.class);
        map.put(539, SID539Event.class);
        map.put(41253, SID41253Event.class);
        map.put(42291, SID42291Event.class);
        map.put(40962, SID40962Event.class);
        map.put(41220, SID41220Event.class);
        map.put(41927, SID41927Event.class);
    }
}
