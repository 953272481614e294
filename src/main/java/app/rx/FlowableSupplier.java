package app.rx;

import app.pet.di.Flowable;

/**
 * This is a functional interface, so a lambda returning the Flowable can implement it.
 */
public interface FlowableSupplier<T> {
    Flowable<T> asFlowable();
}
