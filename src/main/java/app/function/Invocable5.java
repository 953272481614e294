/*
 * Defines a Kotlin Function type whose invoke takes five typed arguments, returning R.
 */
package app.function;

import kotlin.Function;

public interface Invocable5<P1, P2, P3, P4, P5, R> extends Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
