/*
 * Adds 13 key-to-event-class entries to the caller's ArrayMap, each key equal to the number in its
 * class name, as 530 to SID530VoiceLinkEvent; values already under these keys are replaced.
 */
package com.netease.cc.common.tcp.event;

import androidx.collection.ArrayMap;

/**
 * 频道模块事件名——类名映射
 */
public final class TcpEventMap_LIBRARYCHANNEL {

    public static void register(final ArrayMap<Integer, Class<?>> map) {
        map.put(41697, SID41697Event.class);
        map.put(535, SID535Event.class);
        map.put(41493, SID41493Event.class);
        map.put(41120, SID41120Event.class);
        map.put(41870, SID41870Event.class);
        map.put(42286, SID42286Event.class);
        map.put(41146, SID41146Event.class);
        map.put(41298, SID41298Event.class);
        map.put(41889, SID41889Event.class);
        map.put(41160, SID41160Event.class);
        map.put(530, SID530VoiceLinkEvent.class);
        map.put(42234, SID42234Event.class);
        map.put(548, SID548Event.class);
    }
}
