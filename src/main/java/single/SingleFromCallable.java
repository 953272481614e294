/*
 * A Single that runs the callable once per subscription, after handing the observer an empty
 * Disposable. It delivers a non-null result through onSuccess or a failure through onError.
 * Disposal is checked at each step: disposing in onSubscribe skips the call, and disposing during
 * the call drops a value and sends any error to RxPlugins.onError.
 */
package single;

import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;
import exceptions.Exceptions;
import plugins.RxPlugins;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Invokes a Callable upon subscription and emits its value or exception to the
 * SingleObserver.
 *
 * @param <T> the value type
 */
public final class SingleFromCallable<T> extends Single<T> {
    public final Callable<? extends T> callable;

    public SingleFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        // This check comes before the call, so an observer that disposes inside onSubscribe never
        // triggers the callable.
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            value = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A disposed observer cannot take the error, so it goes to the RxPlugins handler
            // rather than being dropped.
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxPlugins.onError(e);
            }
            return;
        }

        // A value produced after disposal is discarded without any signal.
        if (!d.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
