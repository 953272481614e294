package reactive;

/**
 * Callbacks for receiving a subscription handle, each item, a failure and completion.
 */
public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);
    void onNext(T item);
    void onError(Throwable throwable);
    void onComplete();
}
