/*
 * Lazily created singleton that sends three TCP messages through TCPClient, each with a
 * JsonData.obtain() payload. Each message uses the same sid and subtype for both pairs of send
 * arguments. reportAll sends channel subtype 1, then channel subtype 5, then online subtype B.
 */
package app.tcp2;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

public class SessionReporter {
    private volatile static SessionReporter inst;

    private SessionReporter() {
    }

    /**
     * Double-checked locking: because the field is volatile, an instance built inside the lock is
     * visible to threads that later skip the lock.
     */
    public static SessionReporter get() {
        if (inst == null) {
            synchronized (SessionReporter.class) {
                if (inst == null) inst = new SessionReporter();
            }
        }
        return inst;
    }

    /**
     * Calls through get() rather than this. Both refer to the same object, since only get()
     * constructs one.
     */
    public void reportAll() {
        get().sendHeartbeat();
        get().sendOnlineStatus();
        get().sendPresence();
    }

    /**
     * sid=41909, subType=101
     */
    public void sendPresence() {
        TCPClient.getInstance().send(OnlineSid.SID_ONLINE, OnlineSid.ONLINE_SUBTYPE_B,
                OnlineSid.SID_ONLINE, OnlineSid.ONLINE_SUBTYPE_B,
                JsonData.obtain(), false, true);
    }

    /**
     * sid=41966, subType=5
     */
    public void sendOnlineStatus() {
        TCPClient.getInstance().send(ChannelSid.SID_CHANNEL, ChannelSid.SUBTYPE_CHANNEL_5,
                ChannelSid.SID_CHANNEL, ChannelSid.SUBTYPE_CHANNEL_5,
                JsonData.obtain(), false, true);
    }

    /**
     * sid=41966, subType=1
     */
    public void sendHeartbeat() {
        TCPClient.getInstance().send(ChannelSid.SID_CHANNEL, ChannelSid.SUBTYPE_CHANNEL_1,
                ChannelSid.SID_CHANNEL, ChannelSid.SUBTYPE_CHANNEL_1,
                JsonData.obtain(), false, true);
    }
}
