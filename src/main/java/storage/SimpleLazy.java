package storage;

import app.function.a_2;

/**
 * A lazy value without an initialization query, unlike NullableLazy.
 */
public interface SimpleLazy<T> extends a_2<T> {}
