/*
 * Exposes a value stream as an RxJava Flowable through asFlowable.
 */
package app.rx;

import io.reactivex.Flowable;

public interface FlowableSupplier<T> {
    Flowable<T> asFlowable();
}
