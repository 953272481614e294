package transform;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

/**
 * One transformer for every RxJava stream type, so a single instance can be composed into an
 * Observable, Flowable, Single, Maybe or Completable alike.
 */
public interface UniversalTransformer<T> extends ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
}
