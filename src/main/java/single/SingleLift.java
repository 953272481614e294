package single;

import io.reactivex.SingleOperator;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import exceptions.Exceptions;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Lifts a downstream SingleObserver into an upstream SingleSource via an Operator.
 *
 * @param <T> the upstream's value type
 * @param <R> the downstream's value type
 */
public final class SingleLift<T, R> extends Single<R> {

    public final SingleSource<T> source;

    public final SingleOperator<? extends R, ? super T> operator;

    public SingleLift(SingleSource<T> source, SingleOperator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> subscriber) {
        SingleObserver<? super T> observer;

        try {
            // The operator wraps the downstream subscriber. A null result becomes an error instead
            // of a later crash.
            observer = ObjectHelper.requireNonNull(operator.apply(subscriber), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            // Fatal errors rethrow. Others reach the downstream subscriber, and the source is not
            // subscribed.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, subscriber);
            return;
        }

        // Subscribes upstream with the wrapped observer, so every signal passes through the
        // operator first.
        source.subscribe(observer);
    }
}
