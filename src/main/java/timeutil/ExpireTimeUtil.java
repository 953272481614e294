package timeutil;

import time.TimeUtil;

/**
 * Whole days left before a server expiry time (in seconds), counted against the server clock.
 */
public final class ExpireTimeUtil {

    private static final long SECONDS_PER_DAY = 24 * 60 * 60;

    private ExpireTimeUtil() {
    }

    /**
     * 0 once expired; a part of a day counts as a whole day, so 1 means at most one day left.
     */
    public static long getRemainDays(long expireSeconds) {
        long left = TimeUtil.convertExpireTime(expireSeconds);
        if (left <= 0) {
            return 0;
        }
        return (left + SECONDS_PER_DAY - 1) / SECONDS_PER_DAY;
    }
}
