/*
 * Turns an upstream Single's outcome into a Notification value. It subscribes to the upstream with
 * a MaterializeSingleObserver wrapped around the downstream observer.
 */
package single;

import io.reactivex.annotations.Experimental;

import observers.MaterializeSingleObserver;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

@Experimental
public final class SingleMaterialize<T> extends Single<Notification<T>> {

    public final Single<T> upstream;

    public SingleMaterialize(Single<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> observer) {
        // A fresh wrapper is made for each downstream observer, and the upstream is subscribed
        // only at that moment.
        upstream.subscribe(new MaterializeSingleObserver<T>(observer));
    }
}
