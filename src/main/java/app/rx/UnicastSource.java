/*
 * Supplies an RxJava ObservableSource through source.
 */
package app.rx;

import io.reactivex.ObservableSource;

public interface UnicastSource<T> {
    ObservableSource<T> source();
}
