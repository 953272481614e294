package storage;

import app.function.l;

/**
 * A function that can also say whether a key has a stored result.
 */
public interface CheckableFunction<P, R> extends l<P, R> {
    boolean containsKey(P key);
}
