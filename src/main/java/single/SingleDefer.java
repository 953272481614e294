/*
 * A Single that calls the supplier at subscription time, so each subscriber gets a freshly
 * obtained SingleSource. If the supplier throws or returns null, the error is first passed to
 * Exceptions.throwIfFatal and then delivered to the observer through an empty disposable.
 */
package single;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

import exceptions.Exceptions;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Calls a SingleSource provider for each SingleObserver to subscribe.
 *
 * @param <T> the value type
 */
public final class SingleDefer<T> extends Single<T> {
    public final Callable<? extends SingleSource<? extends T>> singleSupplier;

    public SingleDefer(Callable<? extends SingleSource<? extends T>> singleSupplier) {
        this.singleSupplier = singleSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource<? extends T> next;

        try {
            next = ObjectHelper.requireNonNull(singleSupplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            // Returning here keeps the observer from also being subscribed to a source after it
            // has received the error.
            return;
        }

        next.subscribe(observer);
    }
}
