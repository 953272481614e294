package functional;

/**
 * Like Runnable, except that run may throw a checked exception.
 */
public interface ThrowingRunnable {
    void run() throws Exception;
}
