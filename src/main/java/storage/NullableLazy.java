package storage;

import app.function.a_2;

/**
 * A lazy value that can report whether it has been computed.
 */
public interface NullableLazy<T> extends a_2<T> {
    boolean isInitialized();
}
