/*
 * A Function1 that also answers, through containsKey, whether a given key is present.
 */
package storage;

import kotlin.jvm.functions.Function1;

public interface CheckableFunction<P, R> extends Function1<P, R> {
    boolean containsKey(P key);
}
