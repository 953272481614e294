/*
 * Defines a Kotlin Function type whose invoke takes three typed arguments, returning R.
 */
package app.function;

import kotlin.Function;

public interface Invocable3<P1, P2, P3, R> extends Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
