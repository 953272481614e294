/*
 * Defines a Kotlin Function type whose invoke takes two typed arguments, returning R.
 */
package app.function;

import kotlin.Function;

public interface Invocable2<P1, P2, R> extends Function<R> {
    R invoke(P1 p1, P2 p2);
}
