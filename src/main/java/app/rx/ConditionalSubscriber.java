/*
 * A Flowable subscriber whose tryOnNext returns whether it accepted the item.
 */
package app.rx;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {
    boolean tryOnNext(T t);
}
