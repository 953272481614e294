/*
 * Moves the subscription of any RxJava 2 source onto the Schedulers.io() pool and delivers its
 * results on the Android main thread, with one apply per source type. It holds no state, which
 * lets RxTransformers hand out one shared instance for every element type.
 */
package com.netease.cc.rx2.transformer;

import io.reactivex.Observable;

import transform.UniversalTransformer;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

public class IoMainTransformer<T> implements UniversalTransformer<T> {

    /**
     * Every method applies the same two schedulers, Schedulers.io() then AndroidSchedulers.mainThread().
     * Keep the five in step when changing one.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // Schedulers.io() grows its thread pool on demand, so blocking calls suit it. Unlike
        // Schedulers.single(), two subscriptions may run at once and finish in any order.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // A Completable carries no items, so only its completion or error is moved to the main
        // thread.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


}
