package logging;

/**
 * Decides for each item (a log file) whether it is picked.
 */
public interface BalanceResolver<T> {

    boolean accept(T item);
}
