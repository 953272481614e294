/*
 * Hands a result-producing callback, with an optional flag, straight to BaseLazy. It answers false
 * to shouldCache and leaves both load hooks empty. It reports empty while the inherited value is
 * null.
 */
package app.lazy;

import app.callback3.ResultCallback;
import lazyload.BaseLazy;

public class LazyValue<T> extends BaseLazy<T> {
    public LazyValue(ResultCallback<T> resultCallback) {
        super(resultCallback);
    }

    public LazyValue(boolean flag, ResultCallback<T> resultCallback) {
        super(flag, resultCallback);
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public void onBeforeLoad() {
    }

    @Override
    public void onAfterLoad() {
    }

    public boolean isEmpty() {
        return value == null;
    }
}
