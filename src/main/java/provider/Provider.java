package provider;

/**
 * Provides instances of {@code T}. It is a javax.inject Provider, so the dagger.internal helpers
 * (DoubleCheck, DelegateFactory) take it.
 */
public interface Provider<T> extends javax.inject.Provider<T> {

    /**
     * Returns an instance of T; whether each call yields a new one is left to the implementation.
     */
    @Override
    T get();
}
