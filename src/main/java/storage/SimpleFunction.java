package storage;

import kotlin.jvm.functions.Function1;

/**
 * Adds nothing to Function1; it is a separate return type for createCacheFunction.
 */
public interface SimpleFunction<P, R> extends Function1<P, R> {}
