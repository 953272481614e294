package single;

import io.reactivex.disposables.Disposables;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Signals a success with a value.
 * @param <T> the value type
 */
public final class SingleJust<T> extends Single<T> {
    public final T item;

    public SingleJust(T item) {
        this.item = item;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // onSubscribe always precedes onSuccess. The value is sent even if the observer disposed
        // during onSubscribe.
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(item);
    }
}
