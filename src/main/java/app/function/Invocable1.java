/*
 * Defines a Kotlin Function type whose invoke takes one argument and returns R.
 */
package app.function;

import kotlin.Function;

public interface Invocable1<P1, R> extends Function<R> {
    R invoke(P1 p1);
}
