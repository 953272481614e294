package single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Subscribes the SingleObserver directly to the wrapped SingleSource.
 *
 * @param <T> the value type
 */
public final class SingleHide<T> extends Single<T> {

    public final SingleSource<T> source;

    public SingleHide(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // Callers see only a plain Single, so the wrapped source's specific type and methods are
        // not reachable.
        source.subscribe(observer);
    }
}
