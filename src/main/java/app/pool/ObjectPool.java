/*
 * Bounded pool of reusable objects behind the androidx Pools.Pool interface. The queue holds idle
 * objects in release order, and pooledSet mirrors it so that a second release of an object already
 * pooled is refused. One ReentrantLock guards both collections so they stay in step. acquire takes
 * from the head of the queue, and release adds to the tail.
 */
package app.pool;

import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pools;

import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

/**
 * 对象池，使用 ReentrantLock 加锁，拒绝重复放入同一对象
 */
public class ObjectPool<T> implements Pools.Pool<T> {
    private String name;
    private LinkedBlockingQueue<T> queue;
    /**
     * Uses the equals and hashCode of T, so two distinct but equal objects count as the same
     * entry.
     */
    private final Set<T> pooledSet = new HashSet<>();
    private final ReentrantLock lock = new ReentrantLock();

    private static void logError(String msg) {
        ToastUtil.show(AppContext2.getApplication(), ERROR_MSG + "\n" + msg, Toast.LENGTH_LONG);
    }

    private static final String ERROR_MSG = "公屏对象池中被插入重复的的ChatInterpreter对象";


    public ObjectPool(String name, int capacity) {
        this.name = name;
        if (queue == null) {
            queue = new LinkedBlockingQueue<>(capacity);
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public T acquire() {
        try {
            lock.lock();
            if (queue == null) {
                return null;
            }
            // poll does not block, so an empty pool yields null.
            final T t = queue.poll();
            if (t != null) {
                pooledSet.remove(t);
            }
            return t;
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        return queue != null ? queue.size() : 0;
    }


    @Override
    public boolean release(@NotNull T t) {
        try {
            lock.lock();
            if (pooledSet.add(t)) {
                // offer fails at capacity; for example, with capacity 2 and two objects pooled, a
                // third release returns false and the object is left untracked.
                boolean offered = queue != null && queue.offer(t);
                if (!offered) {
                    // 未能入队的对象不算在池中
                    pooledSet.remove(t);
                }
                return offered;
            } else {
                String msg = "公屏对象池中被插入重复的的ChatInterpreter对象";
                RuntimeException exception = new RuntimeException(msg);
                exception.fillInStackTrace();
                Logger.warn(name, msg, exception);
                Log.getStackTraceString(exception);
                return false;
            }
        } finally {
            lock.unlock();
        }
    }
}
