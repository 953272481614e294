package functional;

/**
 * Cancel action that may throw a checked exception while releasing something.
 */
public interface Cancellable {
    void cancel() throws Exception;
}
