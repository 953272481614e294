/*
 * Supplies an RxJava Single through source.
 */
package app.rx;

import io.reactivex.Single;

public interface SingleSource<T> {
    Single<T> source();
}
