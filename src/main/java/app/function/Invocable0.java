package app.function;

import core.Invocable;

/**
 * Callback that takes no arguments and returns R.
 */
public interface Invocable0<R> extends Invocable<R> {
    R invoke();
}
