/*
 * A Callable whose call is redeclared without throws, so callers need no checked-exception
 * handling.
 */
package app.rx;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {

    @Override
    T call();
}
