package com.netease.cc.common.utils;

import com.netease.cc.common.config.OnlineAppConfig;

import app.config5.ConfigKeys;

/**
 * Share of TCP requests that time out: counts the requests that arm a timeout alarm
 * (TcpConnectTimeout.start) and those that time out. Reports add them as
 * tcp_timeout_proportion=timeouts/total while the online switch is on. The counts cover the latest
 * window of up to WINDOW requests.
 */
public final class Tracker {

    private static final int WINDOW = 1000;

    private static int totalCount = 0;
    private static int timeoutCount = 0;

    private Tracker() {
    }

    public static boolean isEnabled() {
        return OnlineAppConfig.getBooleanValue(ConfigKeys.TCP_TIMEOUT_PROPORTION_SWITCH, false);
    }

    public static synchronized int getTimeoutCount() {
        return timeoutCount;
    }

    public static synchronized int getTotalCount() {
        return totalCount;
    }

    /** A request timed out. */
    public static synchronized void touch() {
        timeoutCount++;
    }

    /** A request armed its timeout alarm. */
    public static synchronized void flushStats() {
        totalCount++;
    }

    /** Starts a new window once the current one holds WINDOW requests. */
    public static synchronized void resetStats() {
        if (totalCount >= WINDOW) {
            totalCount = 0;
            timeoutCount = 0;
        }
    }

    /**
     * The alarms of the pending requests were cancelled all at once: those requests neither answer
     * nor time out, so they leave the total.
     */
    public static synchronized void trackSize(int pending) {
        totalCount = Math.max(timeoutCount, totalCount - pending);
    }
}
