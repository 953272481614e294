/*
 * Minimal queue contract: offer one or two non-null values, poll (which may return null or throw),
 * check whether it is empty, and clear it.
 */
package app.rx;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {

    boolean offer(@NonNull T value);

    boolean offer(@NonNull T v1, @NonNull T v2);


    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
