/*
 * asObservable returns an RxJava Flowable rather than an Observable.
 */
package app.rx;

public interface ObservableSupplier<T> {
    io.reactivex.Flowable<T> asObservable();
}
