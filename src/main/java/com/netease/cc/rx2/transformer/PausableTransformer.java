/*
 * Cuts any RxJava 2 source short once the gate Observable emits an item, and gate is subscribed
 * anew for each subscriber. The constructor treats any item as the stop signal, while fromSubject
 * first filters the subject to true values, so a false leaves the upstream running.
 */
package com.netease.cc.rx2.transformer;

import com.netease.cc.rx2.RxJsonUtils;

import io.reactivex.functions.Predicate;

import io.reactivex.BackpressureStrategy;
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

public final class PausableTransformer<T> implements UniversalTransformer<T> {

    private static Predicate<Boolean> isTrue = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
        }
    };

    private Observable<Boolean> gate;

    public PausableTransformer(Observable<Boolean> gate) {
        this.gate = gate;
    }


    /**
     * subject 发出 true 时终止上游
     *
     * @param subject 控制信号
     */
    public static <T> PausableTransformer<T> fromSubject(io.reactivex.subjects.Subject<Boolean> subject) {
        return new PausableTransformer<>(filterTrue(subject));
    }

    /**
     * 过滤 true
     */
    private static Observable<Boolean> filterTrue(Observable<Boolean> gate) {
        return gate.filter(isTrue);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // When gate's first item arrives, the Single fails with a CancellationException rather
        // than succeeding. An empty gate makes firstOrError fail with NoSuchElementException,
        // which also ends the Single.
        return upstream.takeUntil(gate.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        // Maybe.takeUntil completes without a value when gate's first item arrives.
        return upstream.takeUntil(gate.firstElement());
    }


    @Override
    public CompletableSource apply(Completable upstream) {
        // Whichever source signals first wins, and the other is disposed.
        return Completable.ambArray(upstream, gate.flatMapCompletable(RxJsonUtils.CANCELLATION_MAPPER));
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(gate);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(gate.toFlowable(BackpressureStrategy.LATEST));
    }
}
