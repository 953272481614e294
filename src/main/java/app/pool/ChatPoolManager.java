/*
 * Keeps a single registry of object pools tied to an enter-room flag. addPool registers a pool
 * only while the flag is true. clearPools drains every registered pool, clears the holder of each
 * message interpreter it takes out, then sets the flag back to false. All three mutators lock on
 * the manager, so a pool cannot be added in the middle of a clear.
 */
package app.pool;

import android.util.SparseArray;

import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.common.log.Logger;

public class ChatPoolManager {

    private static ChatPoolManager instance = new ChatPoolManager();
    private static final String TAG = "ChatInterpreterPoolManager";
    private final SparseArray<ObjectPool> pools = new SparseArray<>();
    private boolean enterRoomSuccess = false;

    public static ChatPoolManager getInstance() {
        return instance;
    }

    private ChatPoolManager() {

    }

    public void clearPools() {
        Logger.info(TAG, "clear start");
        synchronized (this) {
            // Registered pools are not removed, so the next clear drains them again; drained
            // objects are dropped, not released back.
            for (int i = 0; i < pools.size(); i++) {
                ObjectPool pool = pools.valueAt(i);
                if (pool != null) {
                    Logger.debug(TAG, "开始 clear pool: %s %s", pool.getName(), pool.size());
                    boolean next = true;
                    // Loops until acquire returns null, meaning the pool is empty.
                    for (; next; ) {
                        Object obj = pool.acquire();
                        if (obj == null) {
                            next = false;
                            continue;
                        }
                        if (obj instanceof BaseMessageInterpreter) {
                            Logger.debug(TAG, "while clear interpreter: %s", obj);
                            ((BaseMessageInterpreter) obj).clearHolder();
                        }
                    }
                    Logger.debug(TAG, "完成 clear  pool: %s %s", pool.getName(), pool.size());
                }
            }
            setEnterRoomSuccess(false);
        }
        Logger.info(TAG, "clear end");
    }


    public void addPool(ObjectPool pool) {
        synchronized (this) {
            if (enterRoomSuccess) {
                // Keyed by the pool's hashCode, so adding the same pool twice keeps one entry.
                int key = pool.hashCode();
                Logger.debug(TAG, "to put mPools.size: %s  pool: %s %s", pools.size(), pool.getName(), pool.size());
                if (pools.get(key) == null) {
                    pools.put(pool.hashCode(), pool);
                    Logger.debug(TAG, "put mPools.size: %s  pool: %s %s", pools.size(), pool.getName(), pool.size());
                }
            } else {
                Logger.info(TAG, "put mEnterRoomSuccess is false");
            }

        }
    }

    public void setEnterRoomSuccess(boolean roomSuccess) {
        synchronized (this) {
            enterRoomSuccess = roomSuccess;
        }
        Logger.debug(TAG, "setEnterRoomSuccess mEnterRoomSuccess：%s", roomSuccess);
    }
}
