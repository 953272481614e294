package im;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.activity.message.IMDbUtil;

import executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the unread IM message count shown on the message tab. A refresh counts the unread message
 * lists in the account database and then posts RefreshImMessageEvent on the main thread.
 */
public class UnreadStateManager {

    private static final UnreadStateManager INSTANCE = new UnreadStateManager();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private volatile int unReadCount;

    public static UnreadStateManager getInstance() {
        return INSTANCE;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Counts on the calling thread, then notifies from the main thread.
     */
    public static void runRefreshOnUiThread() {
        INSTANCE.unReadCount = IMDbUtil.getUnreadMessageListCount();
        MAIN_HANDLER.post(() -> EventBus.getDefault().post(new RefreshImMessageEvent()));
    }

    /**
     * Counts in the background; the event follows on the main thread.
     */
    public static void requestRefresh() {
        BackgroundExecutor.execute(UnreadStateManager::runRefreshOnUiThread);
    }

    /**
     * On logout the account's messages are gone: the count drops to 0 and the tab is told on the
     * main thread.
     */
    public void reset() {
        unReadCount = 0;
        MAIN_HANDLER.post(() -> EventBus.getDefault().post(new RefreshImMessageEvent()));
    }
}
