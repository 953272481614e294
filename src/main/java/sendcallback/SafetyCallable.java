package sendcallback;

import com.netease.cc.common.log.Logger;

import java.util.concurrent.Callable;

/**
 * 覆盖Callable.call方法，同时对所有异常进行处理。
 **/
public abstract class SafetyCallable<V> implements Callable {
    private static final String TAG = "SafetyCallable";

    public abstract V compute();

    @Override
    public final V call() {
        try {
            // Locking on the instance makes compute() calls of the same SafetyCallable run one at a
            // time.
            synchronized (this) {
                Logger.info(TAG, "Thread -> " + Thread.currentThread());
                return compute();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return null;
        }
    }
}
