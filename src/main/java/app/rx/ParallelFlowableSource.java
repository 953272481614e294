/*
 * Supplies an RxJava ParallelFlowable through source.
 */
package app.rx;

import io.reactivex.parallel.ParallelFlowable;

public interface ParallelFlowableSource<T> {
    ParallelFlowable<T> source();
}
