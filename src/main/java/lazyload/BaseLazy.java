package lazyload;

import app.callback3.ResultCallback;

/**
 * Computes its value with the callback on the first get() and keeps it. A null result is kept only
 * when shouldCache() says so; otherwise the next get() calls the callback again. With the
 * synchronized flag set, loading is guarded so that two threads never load at once.
 */
public abstract class BaseLazy<T> {

    protected volatile T value;

    private volatile boolean loaded;

    private final boolean synchronizedLoad;

    private final ResultCallback<T> resultCallback;

    public BaseLazy(ResultCallback<T> resultCallback) {
        this(true, resultCallback);
    }

    public BaseLazy(boolean synchronizedLoad, ResultCallback<T> resultCallback) {
        this.synchronizedLoad = synchronizedLoad;
        this.resultCallback = resultCallback;
    }

    public abstract boolean shouldCache();

    public abstract void onBeforeLoad();

    public abstract void onAfterLoad();

    public T get() {
        if (loaded) {
            return value;
        }
        if (synchronizedLoad) {
            synchronized (this) {
                if (!loaded) {
                    load();
                }
            }
        } else {
            load();
        }
        return value;
    }

    private void load() {
        onBeforeLoad();
        value = resultCallback.call();
        loaded = value != null || shouldCache();
        onAfterLoad();
    }
}
