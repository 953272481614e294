/*
 * Despite its name, asMaybe returns an RxJava Observable, not a Maybe.
 */
package app.rx;

public interface MaybeSupplier<T> {
    io.reactivex.Observable<T> asMaybe();
}
