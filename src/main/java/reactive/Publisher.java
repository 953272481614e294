package reactive;

/**
 * Source of items that registers a Subscriber through subscribe.
 */
public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
