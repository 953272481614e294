/*
 * Defines a Kotlin Function type whose invoke takes no arguments and returns R.
 */
package app.function;

import kotlin.Function;

public interface Invocable0<R> extends Function<R> {
    R invoke();
}
