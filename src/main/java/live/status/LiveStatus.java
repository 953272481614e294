/*
 * Live-stream state codes 1 to 4, a storage key and a getter.
 */
package live.status;

public interface LiveStatus {

    String KEY_LIVE_STATUS = "live_status";

    int STATE_OFFLINE = 1;

    int STATE_ONLINE = 2;

    int STATE_PAUSED = 3;

    int STATE_ENDED = 4;

    int getStatus();

}
