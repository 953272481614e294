/*
 * A shared Single that never finishes: each subscriber receives only onSubscribe with
 * EmptyDisposable.NEVER, and no success or error follows.
 */
package single;

import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Represents a never signalling SingleSource instance.
 */
public final class SingleNever extends Single<Object> {

    public static final Single<Object> INSTANCE = new SingleNever();

    /**
     * The private constructor limits the class to the single INSTANCE.
     */
    private SingleNever() {
        // singleton
    }

    @Override
    public void subscribeActual(SingleObserver<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
