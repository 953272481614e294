/*
 * A Single that signals an error, never a value, asking the supplier for a Throwable at each
 * subscription. If the supplier returns null or throws, the resulting exception becomes the
 * signalled error instead. Delivery goes through EmptyDisposable.error.
 */
package single;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

import exceptions.Exceptions;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Signals a Throwable returned by a Callable as onError.
 *
 * @param <T> the value type
 */
public final class SingleError<T> extends Single<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public SingleError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Throwable error;

        try {
            error = ObjectHelper.requireNonNull(errorSupplier.call(),
                    "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable t) {
            // The error is assigned before throwIfFatal, so if that call returns, the caught
            // exception is what the observer receives.
            error = t;
            Exceptions.throwIfFatal(error);
        }

        EmptyDisposable.error(error, observer);
    }
}
