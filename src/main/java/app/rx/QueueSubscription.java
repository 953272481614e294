/*
 * A fuseable queue that can also be disposed as an RxJava Disposable.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface QueueSubscription<T> extends QueueFuseable<T>, Disposable {}
