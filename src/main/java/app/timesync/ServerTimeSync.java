package app.timesync;

/**
 * The server clock as last reported by the server (seconds) and the local time (milliseconds) at
 * which it was reported, so that the current server time can be derived from the local clock.
 */
public class ServerTimeSync {

    private static long localTime = -1;
    private static long serverTime = -1;

    public static synchronized void setLocalTime(long localTimeMillis) {
        localTime = localTimeMillis;
    }

    /** A negative value means the server sent no time; the local clock is used then. */
    public static synchronized void setServerTime(long serverTimeSeconds) {
        serverTime = serverTimeSeconds;
    }

    /** Current server time in seconds: the reported time plus what elapsed locally since. */
    public static synchronized long getServerTime() {
        long now = System.currentTimeMillis();
        if (serverTime < 0 || localTime < 0) {
            return now / 1000;
        }
        return serverTime + (now - localTime) / 1000;
    }
}
