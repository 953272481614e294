/*
 * Wraps each of the five RxJava 2 source types so that subscription and upstream work happen on
 * Schedulers.single() and every signal downstream arrives on the Android main thread. Each apply
 * returns the composed chain and stores nothing between calls.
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

/**
 * Same shape as IoMainTransformer, except the first scheduler is Schedulers.single(), so the work
 * runs in the order it was handed over. It is stateless, so the one shared instance in
 * RxTransformers serves every element type.
 */
class ComputationTransformer<T> implements UniversalTransformer<T> {

    public ComputationTransformer() {}

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // subscribeOn picks the thread where the upstream is subscribed, so a source that emits
        // synchronously does its work there; observeOn then hands each signal to the main thread.
        // Since single() is one thread shared across the process, a long task here holds up every
        // other user of it.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // For Flowable, observeOn also buffers up to the default bufferSize (128) items while the
        // main thread catches up.
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
