package provider;

/**
 * Provides instances of {@code T}.
 */
public interface Provider<T> {

    /**
     * Returns an instance of T; whether each call yields a new one is left to the implementation.
     */
    T get();
}
