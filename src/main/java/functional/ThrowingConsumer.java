package functional;

/**
 * Single-argument consumer whose accept may throw a checked exception.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
