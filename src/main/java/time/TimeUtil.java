package time;

import app.timesync.ServerTimeSync;

/**
 * Expiry times given by the server (seconds) measured against the server clock.
 */
public class TimeUtil {

    /**
     * Seconds left until the given expiry time; 0 or less when it has passed.
     */
    public static long convertExpireTime(long expireSeconds) {
        return expireSeconds - ServerTimeSync.getServerTime();
    }
}
