package storage;

import app.function.l;

/**
 * Adds nothing to l; it is a separate return type for createCacheFunction.
 */
public interface SimpleFunction<P, R> extends l<P, R> {}
