/*
 * Defines a Kotlin Function type whose invoke takes four typed arguments, returning R.
 */
package app.function;

import kotlin.Function;

public interface Invocable4<P1, P2, P3, P4, R> extends Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
