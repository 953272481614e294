package app.rx;

import app.pet.di.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {
    /**
     * The boolean result reports whether this subscriber accepted the value.
     */
    boolean tryOnNext(T t);
}
