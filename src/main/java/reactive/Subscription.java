package reactive;

/**
 * Handle a subscriber uses to request n more items or to cancel.
 */
public interface Subscription {
    void request(long n);
    void cancel();
}
