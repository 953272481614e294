/*
 * A SimpleQueue whose poll throws no checked exception and may return null.
 */
package app.rx;

import io.reactivex.annotations.Nullable;

public interface NullableQueue<T> extends SimpleQueue<T> {
    @Nullable
    @Override
    T poll();
}
