package com.netease.cc.common.tcp.helper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serial numbers for TCP requests: 1, 2, 3 ... up to Integer.MAX_VALUE, then 1 again. 0 never
 * comes out, because TcpHelper reads 0 as "no serial number".
 */
class ThreadSafeCounter {

    private static final AtomicInteger COUNTER = new AtomicInteger(0);

    static int next() {
        return COUNTER.updateAndGet(n -> n == Integer.MAX_VALUE ? 1 : n + 1);
    }
}
