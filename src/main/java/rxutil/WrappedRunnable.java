/*
 * Lets a wrapper hand back the original Runnable it wraps.
 */
package rxutil;

import io.reactivex.annotations.NonNull;

/**
 * 提供被包装的原始Runnable
 */
public interface WrappedRunnable {

    @NonNull
    Runnable getWrappedRunnable();
}
